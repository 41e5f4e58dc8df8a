package garrovel.projects.adex.fx;

import garrovel.projects.adex.insight.Adex;

/**
 * Starts the ADEX environment, as App does with -run=ADEX.
 */
public class AdFx
{
    public static void main(String... argv)
    {
        // The arguments are passed on as they are.
        Adex.main(argv);
    }
}
