package garrovel.insight.tree;

public class FxOCDItem extends javafx.scene.control.TreeItem<garrovel.ocd.object.OCDNode> { }
