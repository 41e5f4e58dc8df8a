package unnamed;

/**
 * The codes selected together, handed to a {@link CodeSelectionListener}.
 */
public class CodeBlock {
}
