package garrovel.ocd.object.metadata.dc;

/**
 * Terms of the OPF package format that qualify Dublin Core elements.
 */
public class OPF
{
	/** MARC relator codes of the opf:role attribute. */
	public enum Role { aut, edt, ill, trl, pbl, ctb, aui, ant, bkp, clb, cmm, dsr, nrt, oth, pht, prt, red, rev, spn, ths, trc }
}
