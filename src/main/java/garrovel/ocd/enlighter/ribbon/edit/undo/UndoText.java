/*
 * Undo entry for text edits in one flow, tagged with one of three modes: property change, add or
 * remove. Each Step keeps the text's position and string plus snapshots from before and after the
 * edit. restore finds the flow again by its recorded id and makes it the tab's interactive node.
 * It replays the steps, last to first on undo and in recorded order on redo, then updates the
 * editing area.
 */
package garrovel.ocd.enlighter.ribbon.edit.undo;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ModeChange;
import garrovel.insight.ribbon.toolbox.undo.Snapshot;
import garrovel.insight.ribbon.toolbox.undo.TextSnapshot;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.edit.EditArea;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;

public class UndoText extends ModeChange
{
  static public final String MODE_PROPS = "UndoText_props";
  static public final String MODE_ADD =  "UndoText_add";
  static public final String MODE_REMOVE = "UndoText_remove";

  public RibbonTab tab;
  public OCDPage page;
  public String flowRef;

  public DocumentList<Step> steps = new DocumentList<>();

  public UndoText(RibbonTab tab, OCDFlow flow, String mode)
  {
    this.tab = tab;
    this.page = flow.page();
    this.flowRef = flow.needID();
    this.mode = mode;
    Log.debug(this," - flowRef: "+flowRef);
  }

  /** The flow of the page that has the id recorded, null when there is none. */
  public OCDFlow flow()
  {
    // A linear search by id; the first match wins.
    for (Object flow : page.content().groups(OCDFlow.TYPE))
      if (isFlowID(((OCDFlow) flow).id())) return (OCDFlow) flow;
    return null;
  }

  public boolean isFlowID(String ref)
  {
    return (this.flowRef.equals(ref));
  }
  
  
  public Step addStep(TextSnapshot undo, OCDText text)
  {
    // The redo snapshot, the string and the position are all read from the text now, so this must
    // be called after the edit has been applied.
    return steps.addAndReturn(new Step(undo, Snapshot.captureText(text), text));
  }
  
  @Override
  public void restore(boolean undo)
  {
    OCDFlow flow = flow();
    // If no flow on the page has the id, the restore is only logged and skipped.
    if(flow==null)
    {
      Log.debug(this, ".restore - flow not found for ref: "+flowRef);
      return;
    }
    Log.debug(this, ".restore - flow: "+flow);
    EditArea ed = tab.setInteractiveNode(flow);
    // Undoing from the last step back lets each step meet the flow in the state it left, so stored
    // positions line up.
    for(Step step : undo ? steps.descending() : steps)
    {
      // A step with no undo snapshot is treated as an insertion or removal. Undo removes the text
      // at its position. Redo builds a new text from the stored string and the redo snapshot and
      // inserts it there.
      if(step.undo==null)
      { // was removed or added
        if(undo)
        { // remove
          flow.removeTextAt(step.pos);
        }
        else
        { // re-add
          OCDText text = new OCDText(flow);
          text.setUnicodes(step.text);
          step.redo.feed(text);
          flow.addTextAt(text, step.pos);
        }
      }
      else
      {
        OCDText text = flow.textAt(step.pos);
        step.snapshot(undo).feed(text);
        // A mismatch is only logged, after the snapshot has already been applied.
        if(!text.string().equals(step.text))
          Log.debug(this, ".restore - " + step.text + " != " + text.string() + ", pos="+step.pos);
      }
    }
    ed.update();
  }

  // ############################################
  //
  // HELPER
  //
  // ############################################

  public class Step
  {
    public int pos;

    public TextSnapshot undo;// => want to undo
    public TextSnapshot redo;// => want to redo
    public String text;

    public Step(TextSnapshot undo, TextSnapshot redo, OCDText text)
    {
      super();
      this.undo = undo;
      this.redo = redo;
      this.text = text.string();
      // Calls flow(), so a flow with the recorded id must be on the page whenever a step is
      // created.
      this.pos = flow().textIndex(text);
    }

    public TextSnapshot snapshot(boolean undo)
    {
      return (undo ? this.undo : this.redo);
    }
  }

  // ############################################
  //
  // UTIL
  //
  // ############################################
  
  public String toString()
  {
    StringBuilder b = new StringBuilder();
    for(Step s : steps)
    {
      b.append("\nText[").append(s.text).append("], textIndex=").append(s.pos);
    }
    return "UndoText[" + b.toString() + "]";
  }
}
