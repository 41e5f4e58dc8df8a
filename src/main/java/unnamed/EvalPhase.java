package unnamed;

/**
 * Names of the evaluation phases.
 *
 */
public class EvalPhase {

    /**
     * The letter prefixes make the phase names sort in run order.
     */
    public static final String PRE_EVAL = "A-pre_eval";
    public static final String TRAINING = "B-training";
    public static final String POST_EVAL = "C-post_eval";
}
