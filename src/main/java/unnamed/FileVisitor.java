/*
 * Adapts the untyped Visitor to FileRef: visit casts each object and hands it to visitFile, which
 * answers false here.
 */
package unnamed;

import garrovel.common.interfaces.Visitor;

public class FileVisitor implements Visitor {

    public Visitor<FileRef> typed = this;

    public boolean visitFile(FileRef file)
    {
        return false;
    }

    @Override
    public boolean visit(Object o)
    {
        return visitFile((FileRef) o);
    }
}
