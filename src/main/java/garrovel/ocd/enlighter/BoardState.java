package garrovel.ocd.enlighter;

/**
 * A change of the board's page: "dispose" before a page leaves, "updated" once a new page is set,
 * "rendered" once the page image is drawn anew.
 */
public class BoardState {

  public final String state;

  public BoardState(String state) {
    this.state = state;
  }

  /**
   * Only the exact string "rendered" counts; a null state gives false.
   */
  public boolean isPageRendered() {
    return "rendered".equals(state);
  }

}
