package garrovel.format.ocr.alto.object;

/** Alto page visitor. */
public interface AltoPageVisitor {

	/** Visits an alto page. */
	public void visit(AltoPage altoPage);

}
