/*
 * Packs an instruction into one int: the top byte holds the opcode and the low 24 bits hold the
 * value. Other constructors load the int directly or build it from four separate byte fields.
 */
package unnamed;

import garrovel.common.Log;

public class PackedInstruction
{
	public static final int VALUE_MASK = 0xFFFFFF;
	public int code = 0x0;
	
	public PackedInstruction(int code) {
		this.code = code;
	}
	
	public PackedInstruction(int instruction, int value) {
		setInstruction(instruction);
		setValue(value);
	}
	
	public PackedInstruction(int op1, int op2, int op3, int ctrl) {
		// op1 lands in the top byte, so getInstruction returns it, while getValue returns op2, op3
		// and ctrl combined.
		code = (ctrl & 0xFF) | ((op3 & 0xFF) << 8) | ((op2 & 0xFF) << 16) | ((op1 & 0xFF) << 24);
	}
	
	public int getInstruction() {
		// The mask undoes the sign extension of >> for opcodes of 128 and above.
		return (code >> 24) & 0xFF;
	}
	
	public int getValue() {
		return code & VALUE_MASK;
	}
	
	public void setInstruction(int instruction) {
		code = (code & VALUE_MASK) | ((instruction & 0xFF) << 24);
	}
	
	public void setValue(int value) {
		// The value is cut to 24 bits. In main, 12345678 fits, giving code 10<<24 + 12345678 =
		// 180117838.
		code = (code & ~VALUE_MASK) | (value & VALUE_MASK);
	}
	
	public static void main(String... args) {
		PackedInstruction ins = new PackedInstruction(10, 12345678);
		Log.info(PackedInstruction.class, ".main - code=" + ins.code + ", instruction=" + ins.getInstruction() + ", value=" + ins.getValue());
	}
}
