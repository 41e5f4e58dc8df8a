/*
 * A Swing panel that shows one page of an OCD document on a Board inside a scroll wrapper, with a
 * Toolbar above it. Toolbar events drive the view: a zoom change sets the document's view scale
 * and re-renders, and a page change loads that page. The board's paint callback hands the drawing
 * back to the board itself, and its key, mouse and state callbacks do nothing.
 */
package garrovel.ocd.analysis.gui;

import javax.swing.JPanel;

import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Canvas;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.BoardState;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

import unnamed.KeyInputState;
import unnamed.MouseInput;
import unnamed.Panel;
import unnamed.PanelWrapper;

public class OCDPanel extends Panel implements ToolbarListener, Board.Listener
{
    private final static Color3 BACKGROUND_COLOR = new Color3(100, 100, 100);

    private Board board;
    private Panel mainPanel;
    private JPanel boardWrapper = new JPanel();
    private PanelWrapper boardScroll;

    private OCDDocument document;

    private Toolbar    toolbar;

    public OCDPanel(OCDDocument document)
    {
        this.document = document;

        // General Panel
        mainPanel = new Panel();

        // Init Board
        board   = new Board(this);
        setBackground(BACKGROUND_COLOR);
        boardWrapper.add(board);
        boardWrapper.setBackground(BACKGROUND_COLOR);
        boardScroll = new PanelWrapper(boardWrapper, true, true, 30);


        // Adding Toolbar
        toolbar = new Toolbar();
        toolbar.addListener(this);
        toolbar.setOCDDocument(document);
        mainPanel.addNorth(toolbar);

        // Adding Board Scroll Panel
        mainPanel.addCenter(boardScroll);

        // Adding Main Panel
        addCenter(mainPanel);
    }

    public void loadPage(int number)
    {
        // The page is fetched through the document's page handler, and the board is given the new
        // page before it renders.
        OCDPage page = document.pageHandler.getPage(number);
        board.updatePage(page);
        board.render();
    }

    @Override
    public void onZoomChange(float newZoom)
    {
        // The scale is stored on the document's shared view properties, which the re-render then
        // reads.
        document.viewProps.scale =  newZoom;
        board.render();
    }

    @Override
    public void onPageChange(int index)
    {
        // The toolbar's index is passed through as the page number.
        loadPage(index);
    }

    /**
     * Board key, mouse and state events are accepted and ignored.
     */
    @Override
    public void boardKeyState(KeyInputState eventState, Board board)
    {

    }

    @Override
    public void boardMouseState(MouseInput eventState, Board board)
    {

    }

    @Override
    public void boardState(BoardState eventState, Board board)
    {

    }

    @Override
    public void boardPaint(Canvas canvas, Board board)
    {
        board.paintBoard(canvas);
    }
}
