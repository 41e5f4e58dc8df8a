package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Parser for JSON text. Please note that this parser is NOT thread-safe.
 *
 * Token types: 0 value, 1/2 object start/end, 3/4 array start/end,
 * 5 and 6 are skipped, -1 end of input.
 */
public class JsonParser3 {

    /**
     * Contains the original text to be parsed
     * and implements the raw character/token
     * readers.
     */
    private JsonLexer lexer = new JsonLexer((Reader) null);

    /**
     * Contains the current token if this parser
     * is stateful and continuing with a previous
     * parse.
     */
    private JsonToken token = null;

    /**
     * A stack of states, in which nested
     * objects/arrays are kept.
     */
    private LinkedList stateStack;

    /** Parser's initial state, restored
     *  by reset().
     */
    public static final int STATE_START = 0;

    /** Parser has read a complete top-level
     *  value and expects the end of input.
     */
    public static final int STATE_DONE = 1;

    /** Parser has entered an object.
     */
    public static final int STATE_OBJECT = 2;

    /** Parser has entered an array.
     *
     */
    public static final int STATE_ARRAY = 3;

    /** Parser has entered a key/value
     *  pair.
     */
    public static final int STATE_PAIR = 4;

    /** Parser is inside an object or array
     *  that is the value of a key/value pair;
     *  the entry ends when it is closed.
     */
    public static final int STATE_AFTER_VALUE = 5;

    /** Parser has reached the end of
     *  the document and successfully
     *  parsed the entire document.
     */
    public static final int STATE_END = 6;

    /** Parser has failed at parsing
     *  the document.
     */
    public static final int STATE_ERROR = -1;

    /** Current parsing state (STATE_*).
     */
    private int state = STATE_START;

    /** Returns the top-most element
     *  on the state stack, this prevents
     *  exceptions from being thrown when
     *  no elements exist in the stack.
     *
     *  @param  stack   A state stack of the parser.
     *  @return         Returns the first
     *                  state on the stack
     *                  or STATE_ERROR if the
     *                  stack is empty.
     */
    private int peekState(LinkedList stack) {
        // handle considerations
        // that the stack is empty
        if (stack.size() == 0) {
            // An empty stack maps to STATE_ERROR, so callers take the error path instead of
            // getting a NoSuchElementException from getFirst().
            return STATE_ERROR;
        }
        // return the first element
        // on the stack's state
        return (Integer) stack.getFirst();
    }

    /** Resets the parser's internal
     *  state.
     */
    public void reset() {
        token = null;
        state = STATE_START;
        // A null stack means no streaming parse is in progress. The resume path of parse(Reader,
        // ContentHandler, boolean) checks for exactly this.
        stateStack = null;
    }

    /**
     * Resets the parser, and sets the source of JSON structure.
     *
     * @param in Reader instance.
     */
    public void setInput(Reader in) {
        // Any paused streaming parse is dropped here. The tree-building parse() also calls this,
        // so it drops one too.
        lexer.setInput(in);
        reset();
    }

    /**
     * Returns the position at which the JSON document text
     * currently appears at during parsing.
     */
    public int getPosition() {
        return lexer.position();
    }


    /** Parse the given JSON document using a default
     *  ContainerFactory, this returns decoded JsonObject3
     *  and JsonArray2 instances for objects and arrays
     *  respectively.
     *
     *  @param  s
     *  @return Decoded Java object.
     *  @throws JsonParseException
     */
    public Object parse(String s) throws JsonParseException {
        // A null factory makes every object a JsonObject3 and every array a JsonArray2.
        return parse(s, (ContainerFactory)null);
    }

    /**
     * Parses the input JSON document, if the input JSON is
     * valid then a container may be used to construct
     * custom container types.
     *
     * @param s
     * @param containerFactory
     *
     * @return
     * @throws JsonParseException
     */
    public Object parse(String s, ContainerFactory containerFactory)
            throws JsonParseException {
        StringReader in = new StringReader(s);
        try {
            return parse(in, containerFactory);
        }
        catch (IOException e) {
            // shouldn't happen because StringReader does not throw IOException
            throw new JsonParseException(-1, 2, e);
        }
    }

    /** Parses the JSON document from the given input
     *  and decodes the objects using a default container
     *  factory. This method returns JsonObject3 and JsonArray2
     *  instances for objects and arrays found in the
     *  document respectively.
     *
     *  @param  in  Input object for a reader.
     *  @return Decoded Java object.
     *  @throws IOException
     *  @throws JsonParseException
     */
    public Object parse(Reader in) throws IOException,JsonParseException {
        return parse(in, (ContainerFactory)null);
    }

    /** Parses the JSON document using the given
     *  input source and decodes its objects
     *  using a given container factory object.
     *
     *  @param  in
     *  @param  containerFactory
     *
     *  @return Returns a decoded java object, or
     *          throws an exception of type JsonParseException.
     *
     *  @throws IOException
     *  @throws JsonParseException
     */
    public Object parse(Reader in, ContainerFactory containerFactory)
            throws IOException, JsonParseException {

        // Two stacks move in step. states holds the context of each open container. values holds
        // the container being filled, or the pending key while in STATE_PAIR.
        setInput(in);
        LinkedList states = new LinkedList();
        LinkedList values = new LinkedList();

        try {
            do {
                // Each iteration consumes exactly one token, and the switch handles it according
                // to the state left by the previous one.
                nextToken();
                switch (state) {
                    case STATE_ERROR:
                        throw new JsonParseException(getPosition(), 1, token);

                    case STATE_DONE:
                        // After a complete top-level value only end of input is accepted; any
                        // further token fails.
                        if (token.type == -1) {
                            // The root value is the only thing left on values, so removing the
                            // head returns it.
                            return values.removeFirst();
                        }
                        throw new JsonParseException(getPosition(), 1, token);

                    case STATE_ARRAY: {
                        switch (token.type) {
                            case 0: {
                                ((List)values.getFirst()).add(token.value);
                                break;
                            }


                            case 1: {
                                List parent = (List)values.getFirst();
                                Map val = createObjectContainer(containerFactory);
                                // The new object is attached to its parent before it is pushed, so
                                // it is already part of the tree while it is filled.
                                parent.add(val);
                                // state is set before it is pushed, so the top of states always
                                // equals the current container state.
                                state = STATE_OBJECT;

                                // allow states as a stack
                                states.addFirst(new Integer(state));
                                values.addFirst(val);
                                break;
                            }
                            case 3: {
                                List parent = (List)values.getFirst();
                                List val = createArrayContainer(containerFactory);
                                parent.add(val);
                                state = STATE_ARRAY;

                                // allow states as a stack
                                states.addFirst(new Integer(state));
                                values.addFirst(val);
                                break;
                            }
                            // Type 5 is ignored inside arrays; type 6 here falls to the error
                            // branch.
                            case 5: {
                                break;
                            }
                            case 4: {
                                //ending an array
                                if (values.size() > 1) {
                                    states.removeFirst();
                                    values.removeFirst();
                                    state = peekState(states);
                                }
                                else {
                                    state = STATE_DONE;
                                }
                                break;
                            }
                            default: {
                                // throw an exception
                                // for an unexpected
                                // token in this context
                                state = STATE_ERROR;
                            }
                        }
                        break;
                        // end case STATE_ARRAY
                    }


                    case STATE_START: {
                        switch (token.type) {
                            // A bare primitive is a complete document, so it goes straight to
                            // STATE_DONE.
                            case 0: {
                                // STATE_DONE is pushed as well, keeping states and values at the
                                // same depth.
                                state = STATE_DONE;

                                // allow states as a stack
                                states.addFirst(new Integer(state));
                                values.addFirst(token.value);
                                break;
                            }
                            case 1: {
                                state = STATE_OBJECT;

                                // allow states as a stack
                                states.addFirst(new Integer(state));
                                values.addFirst(createObjectContainer(containerFactory));
                                break;
                            }
                            case 3: {
                                state = STATE_ARRAY;

                                // allow states as a stack
                                states.addFirst(new Integer(state));
                                values.addFirst(createArrayContainer(containerFactory));
                                break;
                            }
                            default: {
                                state = STATE_ERROR;
                            }
                            // end case STATE_START
                        }
                        break;
                    }

                    case STATE_OBJECT: {
                        switch (token.type) {
                            case 5:  {
                                break;
                            }
                            case 0: {
                                // Only a string value may open an entry; a number or any other
                                // primitive used as a key fails.
                                if (token.value instanceof String) {

                                    String key = (String)token.value;
                                    // The key sits on top of values until STATE_PAIR consumes it.
                                    // While in that state, values.getFirst() is the key and the
                                    // map lies beneath it.
                                    values.addFirst(key);
                                    state = STATE_PAIR;

                                    // allow states as a stack
                                    states.addFirst(new Integer(state));
                                }
                                else {
                                    state = STATE_ERROR;
                                }
                                break;
                            }
                            case 2: {
                                // Same rule as closing an array: pop to the parent, or keep the
                                // root for STATE_DONE.
                                if (values.size() > 1) {
                                    states.removeFirst();
                                    values.removeFirst();
                                    state = peekState(states);
                                }
                                else {
                                    state = STATE_DONE;
                                }
                                break;
                            }
                            default: {
                                state = STATE_ERROR;
                                break;
                            }
                        }
                        break;
                        // end case STATE_OBJECT
                    }

                    case STATE_PAIR: {
                        switch (token.type) {
                            case 0: {
                                // Pop the pair state and its key. The map is then on top again,
                                // and peekState() restores its STATE_OBJECT.
                                states.removeFirst();
                                String key = (String) values.removeFirst();
                                ((Map)values.getFirst()).put(key, token.value);
                                state = peekState(states);
                                break;
                            }
                            case 1: {
                                // The key is consumed here and the nested container pushes its own
                                // state. When it closes, peekState() lands back on the enclosing
                                // object, so no separate end-of-entry step is needed.
                                states.removeFirst();
                                String key = (String) values.removeFirst();
                                Map parent = (Map)values.getFirst();
                                Map val = createObjectContainer(containerFactory);
                                parent.put(key, val);
                                state = STATE_OBJECT;

                                // allow states as a stack
                                states.addFirst(new Integer(state));
                                values.addFirst(val);
                                break;
                            }
                            case 3: {
                                states.removeFirst();
                                String key = (String) values.removeFirst();
                                Map parent = (Map)values.getFirst();
                                List val = createArrayContainer(containerFactory);
                                parent.put(key, val);

                                state = STATE_ARRAY;
                                // allow states as a stack
                                states.addFirst(new Integer(state));
                                values.addFirst(val);
                                break;
                            }
                            // Type 6 is ignored between a key and its value; type 5 here is an
                            // error.
                            case 6: {
                                break;
                            }
                            default: {
                                state = STATE_ERROR;
                            }
                        }
                        // end case STATE_PAIR
                        break;
                    }
                }

                // Errors set by the inner switches are raised here, with the offending token and
                // the lexer position.
                if (state == STATE_ERROR) {
                    throw new JsonParseException(getPosition(), 1, token);
                }
            }
            while (token.type != -1);
        }
        catch (IOException ie) {
            throw ie;
        }

        // Reached only if the loop ends on end of input without a return or a throw above.
        throw new JsonParseException(getPosition(), 1, token);
    }

    private void nextToken() throws IOException, JsonParseException {
        // The lexer signals end of input with null. A type -1 token replaces it, so token.type is
        // always readable.
        token = lexer.next();
        if (token == null) {
            token = new JsonToken(-1, null);
        }
    }

    /**
     * A factory that returns null falls back to JsonObject3, so a factory may supply only one of
     * the two container types.
     */
    private Map createObjectContainer(ContainerFactory containerFactory){
        if (containerFactory == null) {
            return new JsonObject3();
        }
        else {
            Map m = containerFactory.newMap();
            if (m != null) {
                return m;
            }
            else {
                return new JsonObject3();
            }
        }
    }

    private List createArrayContainer(ContainerFactory containerFactory) {
        if (containerFactory == null) {
            return new JsonArray2();
        }
        else {
            List l = containerFactory.newList();
            if (l != null) {
                return l;
            }
            else {
                return new JsonArray2();
            }
        }
    }


    public void parse(String s, ContentHandler contentHandler)
            throws JsonParseException {
        parse(s, contentHandler, false);
    }

    public void parse(String s,
                      ContentHandler contentHandler,
                      boolean isResume) throws JsonParseException {
        StringReader in = new StringReader(s);
        try {
            parse(in, contentHandler, isResume);
        }
        catch (IOException e) {
            // shouldn't happen because StringReader does not throw IOException
            throw new JsonParseException(-1, 2, e);
        }

    }

    public void parse(Reader in, ContentHandler contentHandler)
            throws IOException, JsonParseException {
        parse(in, contentHandler, false);
    }

    public void parse(Reader in,
                      ContentHandler contentHandler,
                      boolean isResume) throws IOException,JsonParseException {
        // A fresh parse replaces the input and starts a new stack. setInput() must run first,
        // because its reset() sets stateStack to null.
        if (!isResume) {
            setInput(in);
            this.stateStack = new LinkedList();
        }
        else {
            // resuming without a previous parse
            // starts from the given input
            if (this.stateStack == null) {
                int position = 0;
                // Without a paused parse, resuming behaves as a fresh parse of in. With one, in is
                // ignored and reading continues from the existing lexer input, token and state.
                setInput(in);
                this.stateStack = new LinkedList();
            }
        }

        // restore the stack
        LinkedList stack = this.stateStack;

        // Pushes go straight into stateStack. A handler that returns false therefore leaves both
        // the stack and state ready for a resumed call to continue at the next token.
        try {
            do {
                switch (state) {
                    case STATE_START: {
                        // startJson() fires on every pass through STATE_START, which happens only
                        // before the first token of a fresh parse.
                        contentHandler.startJson();
                        nextToken();

                        switch (token.type) {
                            case 0: {
                                state = STATE_DONE;
                                stack.addFirst(new Integer(state));
                                if (!contentHandler.primitive(token.value)) {
                                    return;
                                }
                                break;
                            }
                            case 1: {
                                state = STATE_OBJECT;
                                stack.addFirst(new Integer(state));
                                if (!contentHandler.startObject()) {
                                    return;
                                }
                                break;
                            }
                            case 3: {
                                state = STATE_ARRAY;
                                stack.addFirst(new Integer(state));
                                if (!contentHandler.startArray()) {
                                    return;
                                }
                                break;
                            }
                            default: {
                                state = STATE_ERROR;
                            }
                        }
                        break;
                        // end STATE_START
                    }

                    case STATE_DONE: {
                        // Unlike the tree-building parse, each state here reads its own token,
                        // because STATE_AFTER_VALUE must run without consuming one.
                        nextToken();
                        if (token.type == -1) {
                            contentHandler.endJson();
                            // STATE_END makes any later resumed call return at once without
                            // calling the handler.
                            state = STATE_END;
                            return;
                        }
                        else{
                            state = STATE_ERROR;
                            throw new JsonParseException(getPosition(), 1, token);
                        }
                    }

                    case STATE_OBJECT: {
                        nextToken();
                        switch (token.type) {
                            case 5:  {
                                break;
                            }
                            case 0: {
                                if (token.value instanceof String) {
                                    String key = (String)token.value;
                                    state = STATE_PAIR;
                                    stack.addFirst(new Integer(state));
                                    if (!contentHandler.startObjectEntry(key)) {
                                        return;
                                    }
                                }
                                else{
                                    state = STATE_ERROR;
                                }
                                break;
                            }
                            case 2: {
                                // If only the root entry is left, the top-level object has just
                                // closed.
                                if (stack.size() > 1) {
                                    stack.removeFirst();
                                    state = peekState(stack);
                                }
                                else {
                                    state = STATE_DONE;
                                }
                                if (!contentHandler.endObject()) {
                                    return;
                                }
                                break;
                            }
                            default: {
                                state = STATE_ERROR;
                                break;
                            }
                        }
                        break;
                    }

                    case STATE_ARRAY: {
                        nextToken();
                        switch (token.type) {
                            case 0: {
                                if (!contentHandler.primitive(token.value)) {
                                    return;
                                }
                                break;
                            }
                            case 1: {
                                state = STATE_OBJECT;
                                stack.addFirst(new Integer(state));
                                if (!contentHandler.startObject()) {
                                    return;
                                }
                                break;
                            }
                            case 3: {
                                state = STATE_ARRAY;
                                stack.addFirst(new Integer(state));
                                if (!contentHandler.startArray()) {
                                    return;
                                }
                                break;
                            }
                            case 4: {
                                if (stack.size() > 1) {
                                    stack.removeFirst();
                                    state = peekState(stack);
                                }
                                else {
                                    state = STATE_DONE;
                                }
                                // endArray() is reported after the state has moved to the parent,
                                // so stopping here resumes in the parent's context.
                                if (!contentHandler.endArray()) {
                                    return;
                                }
                                break;
                            }
                            case 5: {
                                break;
                            }
                            default: {
                                state = STATE_ERROR;
                            }
                        }
                        break;
                    }

                    case STATE_PAIR: {
                        nextToken();
                        switch (token.type) {
                            case 0: {
                                // A primitive value ends the entry at once: pop the pair state,
                                // report the value, then call endObjectEntry().
                                stack.removeFirst();
                                state = peekState(stack);
                                if (!contentHandler.primitive(token.value)) {
                                    state = STATE_AFTER_VALUE;
                                    stack.addFirst(new Integer(state));
                                    return;
                                }
                                if (!contentHandler.endObjectEntry()) {
                                    return;
                                }
                                break;
                            }
                            // For an object value, the pair state is swapped for STATE_AFTER_VALUE
                            // beneath the new object's state. When the object closes, peekState()
                            // returns STATE_AFTER_VALUE, which emits endObjectEntry().
                            case 1: {
                                // remove the STATE_PAIR state
                                stack.removeFirst();

                                // push the STATE_AFTER_VALUE state
                                // stack
                                stack.addFirst(new Integer(STATE_AFTER_VALUE));

                                // allow states as a stack
                                state = STATE_OBJECT;
                                stack.addFirst(new Integer(state));
                                if (!contentHandler.startObject()) {
                                    return;
                                }
                                break;
                            }
                            // Same swap for an array value.
                            case 3: {
                                // remove the STATE_PAIR state
                                stack.removeFirst();

                                // push the STATE_AFTER_VALUE state
                                // stack
                                stack.addFirst(new Integer(STATE_AFTER_VALUE));

                                // allow states as a stack
                                state = STATE_ARRAY;
                                stack.addFirst(new Integer(state));
                                if (!contentHandler.startArray()) {
                                    return;
                                }
                                break;
                            }
                            case 6: {
                                break;
                            }
                            default: {
                                state = STATE_ERROR;
                            }
                        }
                        break;
                    }

                    case STATE_AFTER_VALUE: {
                        // Consumes no token: it pops its own marker, restores the enclosing
                        // object's state and reports the end of the entry. The loop test then sees
                        // the closing token just read, which is never -1, so the loop continues.
                        stack.removeFirst();
                        state = peekState(stack);
                        if (!contentHandler.endObjectEntry()) {
                            return;
                        }
                        break;
                    }

                    case STATE_ERROR: {
                        throw new JsonParseException(getPosition(), 1, token);
                    }
                    case STATE_END: {
                        return;
                    }
                }

                if (state == STATE_ERROR) {
                    throw new JsonParseException(getPosition(), 1, token);
                }
            }
            while (token.type != -1);
        }
        catch (IOException ie) {
            // Any failure, including an exception from the handler, leaves state at STATE_ERROR. A
            // later resumed call then throws at once instead of continuing from an undefined
            // position.
            state = STATE_ERROR;
            throw ie;
        }
        catch (JsonParseException pe) {
            state = STATE_ERROR;
            throw pe;
        }
        catch (RuntimeException re) {
            state = STATE_ERROR;
            throw re;
        }
        catch (Error e) {
            state = STATE_ERROR;
            throw e;
        }

        // Reached only when the loop ends on end of input without any state returning.
        state = STATE_ERROR;
        throw new JsonParseException(getPosition(), 1, token);
    }

}
