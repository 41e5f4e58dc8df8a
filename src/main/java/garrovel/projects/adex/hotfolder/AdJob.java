package garrovel.projects.adex.hotfolder;

import java.util.Comparator;

/**
 * A job of the hot folder, known by its name; the queue runs jobs in name order.
 */
public class AdJob
{
    public final String name;

    public AdJob(String name)
    {
        this.name = name;
    }

    public static Comparator<AdJob> byName()
    {
        // Plain string order, case sensitive; a null name throws when compared.
        return Comparator.comparing(j -> j.name);
    }
}
