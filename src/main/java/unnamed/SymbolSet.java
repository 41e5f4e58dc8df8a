/*
 * Builds the character table of the Symbol font. The constructor passes a fixed label to its
 * parent, then registers each glyph through the inherited addChar as a triple of char value, glyph
 * name and one-byte code, and getSetName reports the same label. Nothing is read from outside: the
 * table is fixed at construction, so adding or correcting a glyph means editing a call here.
 * Entries run mostly in glyph-name order, capitals first, not in code order, so a code cannot be
 * found by its position in the list.
 */
package unnamed;

/**
 * <p>
 * Class represents the character set of the Symbol font.
 * </p>
 */
public class SymbolSet extends SymbolEncoding {

    /**
     * <p>
     * Creates a new instance of SymbolSet
     * </p>
     */
    public SymbolSet() {
        // Java requires the parent constructor call to come first, so every addChar below runs
        // only after the parent is set up; this label matches the string getSetName returns.
        super("SymbolSet");

        // Arguments follow the order used by the other encodings: the char value (913 is U+0391,
        // capital Alpha), the glyph name, then the Symbol code, here 65, the slot of ASCII 'A'.
        addChar((char) 913, "Alpha", 65);
        addChar((char) 914, "Beta", 66);
        addChar((char) 935, "Chi", 67);
        addChar((char) 8710, "Delta", 68);
        addChar((char) 917, "Epsilon", 69);
        addChar((char) 919, "Eta", 72);
        // Euro sits at code 160, the first code above the Latin-letter range; the other high
        // codes, from 161 to 254, hold the mathematical and drawing glyphs.
        addChar((char) 8364, "Euro", 160);
        addChar((char) 915, "Gamma", 71);
        addChar((char) 8465, "Ifraktur", 193);
        addChar((char) 921, "Iota", 73);
        addChar((char) 922, "Kappa", 75);
        addChar((char) 923, "Lambda", 76);
        addChar((char) 924, "Mu", 77);
        addChar((char) 925, "Nu", 78);
        addChar((char) 8486, "Omega", 87);
        addChar((char) 927, "Omicron", 79);
        addChar((char) 934, "Phi", 70);
        addChar((char) 928, "Pi", 80);
        addChar((char) 936, "Psi", 89);
        addChar((char) 8476, "Rfraktur", 194);
        addChar((char) 929, "Rho", 82);
        addChar((char) 931, "Sigma", 83);
        addChar((char) 932, "Tau", 84);
        addChar((char) 920, "Theta", 81);
        addChar((char) 933, "Upsilon", 85);
        addChar((char) 978, "Upsilon1", 161);
        addChar((char) 926, "Xi", 88);
        addChar((char) 918, "Zeta", 90);
        addChar((char) 8501, "aleph", 192);
        // Lowercase Greek letters take the slots of lowercase Latin letters: alpha at 97 is 'a'
        // and chi at 99 is 'c', so codes follow Latin transliteration rather than Greek alphabet
        // order.
        addChar((char) 945, "alpha", 97);
        // For plain ASCII glyphs the char value and the code are equal (ampersand 38 and 38, eight
        // 56 and 56), so ASCII punctuation and digits keep the same byte.
        addChar((char) 38, "ampersand", 38);
        addChar((char) 8736, "angle", 208);
        addChar((char) 9001, "angleleft", 225);
        addChar((char) 9002, "angleright", 241);
        addChar((char) 8776, "approxequal", 187);
        addChar((char) 8596, "arrowboth", 171);
        addChar((char) 8660, "arrowdblboth", 219);
        addChar((char) 8659, "arrowdbldown", 223);
        addChar((char) 8656, "arrowdblleft", 220);
        addChar((char) 8658, "arrowdblright", 222);
        addChar((char) 8657, "arrowdblup", 221);
        addChar((char) 8595, "arrowdown", 175);
        addChar((char) 9135, "arrowhorizex", 190);
        addChar((char) 8592, "arrowleft", 172);
        addChar((char) 8594, "arrowright", 174);
        addChar((char) 8593, "arrowup", 173);
        addChar((char) 9168, "arrowvertex", 189);
        addChar((char) 8727, "asteriskmath", 42);
        addChar((char) 124, "bar", 124);
        addChar((char) 946, "beta", 98);
        addChar((char) 123, "braceleft", 123);
        addChar((char) 125, "braceright", 125);
        // Brace, bracket, parenthesis and integral pieces come as top, middle or extension, and
        // bottom parts with consecutive codes, e.g. 236, 237 and 238 for the left brace, with
        // braceex at 239 serving both sides.
        addChar((char) 9127, "bracelefttp", 236);
        addChar((char) 9128, "braceleftmid", 237);
        addChar((char) 9129, "braceleftbt", 238);
        addChar((char) 9131, "bracerighttp", 252);
        addChar((char) 9132, "bracerightmid", 253);
        addChar((char) 9133, "bracerightbt", 254);
        addChar((char) 9130, "braceex", 239);
        addChar((char) 91, "bracketleft", 91);
        addChar((char) 93, "bracketright", 93);
        addChar((char) 9121, "bracketlefttp", 233);
        addChar((char) 9122, "bracketleftex", 234);
        addChar((char) 9123, "bracketleftbt", 235);
        addChar((char) 9124, "bracketrighttp", 249);
        addChar((char) 9125, "bracketrightex", 250);
        addChar((char) 9126, "bracketrightbt", 251);
        addChar((char) 8226, "bullet", 183);
        addChar((char) 8629, "carriagereturn", 191);
        addChar((char) 967, "chi", 99);
        addChar((char) 8855, "circlemultiply", 196);
        addChar((char) 8853, "circleplus", 197);
        addChar((char) 9827, "club", 167);
        addChar((char) 58, "colon", 58);
        addChar((char) 44, "comma", 44);
        addChar((char) 8773, "congruent", 64);
        addChar((char) 169, "copyrightsans", 227);
        addChar((char) 169, "copyrightserif", 211);
        addChar((char) 176, "degree", 176);
        addChar((char) 948, "delta", 100);
        addChar((char) 9830, "diamond", 168);
        addChar((char) 247, "divide", 184);
        addChar((char) 8901, "dotmath", 215);
        addChar((char) 56, "eight", 56);
        addChar((char) 8712, "element", 206);
        addChar((char) 8230, "ellipsis", 188);
        addChar((char) 8709, "emptyset", 198);
        addChar((char) 949, "epsilon", 101);
        addChar((char) 61, "equal", 61);
        addChar((char) 8801, "equivalence", 186);
        addChar((char) 951, "eta", 104);
        addChar((char) 33, "exclam", 33);
        // Some math glyphs occupy ASCII punctuation slots: existential at 36 takes the place of
        // '$', universal at 34 that of '"', and suchthat at 39 and minus at 45 do the same.
        addChar((char) 8707, "existential", 36);
        addChar((char) 53, "five", 53);
        addChar((char) 402, "florin", 166);
        addChar((char) 52, "four", 52);
        addChar((char) 8260, "fraction", 164);
        addChar((char) 947, "gamma", 103);
        addChar((char) 8711, "gradient", 209);
        addChar((char) 62, "greater", 62);
        addChar((char) 8805, "greaterequal", 179);
        addChar((char) 9829, "heart", 169);
        addChar((char) 8734, "infinity", 165);
        addChar((char) 8747, "integral", 242);
        addChar((char) 8992, "integraltp", 243);
        addChar((char) 9134, "integralex", 244);
        addChar((char) 8993, "integralbt", 245);
        addChar((char) 8745, "intersection", 199);
        addChar((char) 953, "iota", 105);
        addChar((char) 954, "kappa", 107);
        addChar((char) 955, "lambda", 108);
        addChar((char) 60, "less", 60);
        addChar((char) 8804, "lessequal", 163);
        addChar((char) 8743, "logicaland", 217);
        addChar((char) 172, "logicalnot", 216);
        addChar((char) 8744, "logicalor", 218);
        addChar((char) 9674, "lozenge", 224);
        addChar((char) 8722, "minus", 45);
        addChar((char) 8242, "minute", 162);
        // mu uses char value 181, the micro sign U+00B5, rather than Greek small mu; Delta and
        // Omega above likewise use U+2206 and U+2126 instead of the Greek capitals.
        addChar((char) 181, "mu", 109);
        addChar((char) 215, "multiply", 180);
        addChar((char) 57, "nine", 57);
        addChar((char) 8713, "notelement", 207);
        addChar((char) 8800, "notequal", 185);
        addChar((char) 8836, "notsubset", 203);
        addChar((char) 957, "nu", 110);
        addChar((char) 35, "numbersign", 35);
        addChar((char) 969, "omega", 119);
        addChar((char) 982, "omega1", 118);
        addChar((char) 959, "omicron", 111);
        addChar((char) 49, "one", 49);
        addChar((char) 40, "parenleft", 40);
        addChar((char) 41, "parenright", 41);
        addChar((char) 9115, "parenlefttp", 230);
        addChar((char) 9116, "parenleftex", 231);
        addChar((char) 9117, "parenleftbt", 232);
        addChar((char) 9118, "parenrighttp", 246);
        addChar((char) 9119, "parenrightex", 247);
        addChar((char) 9120, "parenrightbt", 248);
        addChar((char) 8706, "partialdiff", 182);
        addChar((char) 37, "percent", 37);
        addChar((char) 46, "period", 46);
        addChar((char) 8869, "perpendicular", 94);
        addChar((char) 966, "phi", 102);
        addChar((char) 981, "phi1", 106);
        addChar((char) 960, "pi", 112);
        addChar((char) 43, "plus", 43);
        addChar((char) 177, "plusminus", 177);
        addChar((char) 8719, "product", 213);
        addChar((char) 8834, "propersubset", 204);
        addChar((char) 8835, "propersuperset", 201);
        addChar((char) 8733, "proportional", 181);
        addChar((char) 968, "psi", 121);
        addChar((char) 63, "question", 63);
        addChar((char) 8730, "radical", 214);
        addChar((char) 9135, "radicalex", 96);
        addChar((char) 8838, "reflexsubset", 205);
        addChar((char) 8839, "reflexsuperset", 202);
        addChar((char) 174, "registersans", 226);
        addChar((char) 174, "registerserif", 210);
        addChar((char) 961, "rho", 114);
        addChar((char) 8243, "second", 178);
        addChar((char) 59, "semicolon", 59);
        addChar((char) 55, "seven", 55);
        addChar((char) 963, "sigma", 115);
        // sigma1 at 86 takes the 'V' slot and theta1 at 74 the 'J' slot, so variant forms fill
        // Latin letters that have no direct Greek counterpart.
        addChar((char) 962, "sigma1", 86);
        addChar((char) 8764, "similar", 126);
        addChar((char) 54, "six", 54);
        addChar((char) 47, "slash", 47);
        addChar((char) 32, "space", 32);
        addChar((char) 9824, "spade", 170);
        addChar((char) 8715, "suchthat", 39);
        addChar((char) 8721, "summation", 229);
        addChar((char) 964, "tau", 116);
        addChar((char) 8756, "therefore", 92);
        addChar((char) 952, "theta", 113);
        addChar((char) 977, "theta1", 74);
        addChar((char) 51, "three", 51);
        addChar((char) 8482, "trademarksans", 228);
        addChar((char) 8482, "trademarkserif", 212);
        addChar((char) 50, "two", 50);
        addChar((char) 95, "underscore", 95);
        addChar((char) 8746, "union", 200);
        addChar((char) 8704, "universal", 34);
        addChar((char) 965, "upsilon", 117);
        addChar((char) 8472, "weierstrass", 195);
        addChar((char) 958, "xi", 120);
        addChar((char) 48, "zero", 48);
        addChar((char) 950, "zeta", 122);
    }

    /**
     * <p>
     * Returns name of this character set.
     * </p>
     */
    public String getSetName() {
        // Not marked as an override; the label must stay equal to the one passed to the parent in
        // the constructor, or the two names would disagree.
        return "SymbolSet";
    }
}
