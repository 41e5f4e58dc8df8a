/*
 * Undo entry for per-block commands in one text flow. It records the flow by page and id, not by
 * reference, and finds it again by searching the page's flow groups, so a restore acts on
 * whichever flow has that id at that time. addStep keys each step by the block's position in the
 * flow. restore walks the blocks in order and runs the undo or redo command of each block that has
 * a step, then updates the editing area.
 */
package garrovel.ocd.enlighter.ribbon.edit.undo;

import garrovel.common.collection.Command;
import garrovel.common.collection.EntryMap;
import garrovel.common.collection.ModeChange;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.edit.EditArea;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTextBlock;

public class UndoParagraph extends ModeChange
{

  public RibbonTab tab;
  public OCDPage page;
  public String flowRef;

  public EntryMap<Integer, Step> steps = new EntryMap<>();

  public UndoParagraph(RibbonTab tab, OCDFlow flow)
  {
    this.tab = tab;
    this.page = flow.page();
    this.flowRef = flow.needID();
  }

  /** The flow of the page that has the id recorded, null when there is none. */
  public OCDFlow flow()
  {
    // A linear search; the first flow with a matching id wins.
    for (Object flow : page.content().groups(OCDFlow.TYPE))
      if (((OCDFlow) flow).isID(flowRef)) return (OCDFlow) flow;
    return null;
  }
  
  public Step addStep(Command redo, Command undo, OCDTextBlock block)
  {
    int i = 0;
    // Positions count from 0, so the third block gets index 2. A block that is not in the flow
    // records nothing and yields null.
    for(OCDTextBlock tb : flow().blocks())
    {
      if(tb == block)
      {
        Step step = new Step(redo, undo, i);
        steps.put(step.index, step);
        return step;
      }
      i++;
    }
    return null;
  }

  @Override
  public void restore(boolean undo)
  {
    OCDFlow flow = flow();
    EditArea ed = tab.setInteractiveNode(flow);
    int i = 0;
    for(OCDTextBlock tb : flow.blocks())
    {
      // Looked up by position, not by block identity, so a step applies to whatever block now sits
      // at its index; blocks without a step are left untouched.
      Step s = steps.get(i);
      if(s != null) tb.command(undo ? s.undo : s.redo);
      i++;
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
    public int index;

    public Command redo;// => want to redo
    public Command undo;// => want to undo

    public Step(Command redo, Command undo, int index)
    {
      super();
      this.redo = redo;
      this.undo = undo;
      this.index = index;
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
      b.append("\nTextBlock[").append(s.index).append("], ").append(s.undo).append("");
    }
    return "UndoParagraph[" + b.toString() + "]";
  }


}
