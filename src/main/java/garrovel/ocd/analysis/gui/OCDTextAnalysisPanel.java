/*
 * Shows an OCD page on a Board with a Toolbar, like OCDPanel, and adds background-color analysis.
 * Each page load runs BackgroundColorAnalyzer, which prints every text with its estimated
 * background color. The analyzer's layered image is kept and drawn over the board on each paint.
 * The toolbar drives zoom and page changes.
 */
package garrovel.ocd.analysis.gui;

import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Canvas;
import garrovel.ocd.analysis.background.BackgroundColorAnalyzer;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.BoardState;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

import unnamed.KeyInputState;
import unnamed.MouseInput;
import unnamed.Panel;
import unnamed.PanelWrapper;

public class OCDTextAnalysisPanel extends Panel implements ToolbarListener, Board.Listener
{
    private final static Color3 BACKGROUND_COLOR = new Color3(100, 100, 100);

    private Board board;
    private Panel mainPanel;
    private JPanel boardWrapper = new JPanel();
    private PanelWrapper boardScroll;

    private OCDDocument document;

    private Toolbar    toolbar;

    private BackgroundColorAnalyzer styleAnalyzer;
    /**
     * Null until the first page load, and boardPaint skips it while null.
     */
    private BufferedImage buffer;

    public OCDTextAnalysisPanel(OCDDocument document)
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

        // Init Styler
        styleAnalyzer = new BackgroundColorAnalyzer();

        toolbar.setOCDDocument(document);
        mainPanel.addNorth(toolbar);

        // Adding Board Scroll Panel
        mainPanel.addCenter(boardScroll);

        // Adding Main Panel
        addCenter(mainPanel);
    }

    public void loadPage(int number)
    {
        OCDPage page = document.pageHandler.getPage(number);

        // The analysis runs on the calling thread before the board update, and it prints one line
        // per text on the page.
        styleAnalyzer.analyzePage(page);
        // initPage creates a new image on each page load, so this reference stays valid until the
        // next load replaces it.
        buffer = styleAnalyzer.getImage();

        board.updatePage(page);
        board.render();
    }

    @Override
    public void onZoomChange(float newZoom)
    {
        // Only the board is re-rendered; the overlay image is rebuilt only when a page is loaded.
        document.viewProps.scale =  newZoom;
        board.render();
    }

    @Override
    public void onPageChange(int index)
    {
        loadPage(index);
    }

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
        if (buffer != null)
        {
            // Drawn after the board content, so the analysis image lies on top of it.
            canvas.drawImage(buffer);
        }
    }
}
