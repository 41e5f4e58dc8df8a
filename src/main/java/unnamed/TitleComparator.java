/*
 * Orders PlanColumn objects by header, ignoring case and surrounding blanks. When the owner's
 * withLegend flag is set, it first groups columns by the label of the person whose "surname name"
 * equals the header. The constructor builds that header-to-label map from the owner's calendar
 * table and user map, and collects the distinct non-empty labels into a sorted list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

class TitleComparator implements Comparator {
  private HashMap<String, String> categoryByKey;
  private ArrayList<String> categories;
  final PlanningPdfBuilder owner;

  public TitleComparator(PlanningPdfBuilder ownerInstance) {
    super();
    owner = ownerInstance;
    this.categoryByKey = new HashMap<String, String>();
    this.categories = new ArrayList<String>();

    if (owner.withLegend) {
      Table3 teachers = owner.data.getCalendar();
      // Starts at row 2, so the first two table rows are not read as person IDs; column 0 holds
      // the ID.
      for (int i = 2; i < teachers.getRowCount(); i++) {
        String teacherId = teachers.getCell(i, 0);
        Person teacher = owner.data.getUsers().get(teacherId);
        categoryByKey.put(
            teacher.getSurname() + " " + teacher.getName(),
            teacher.getLabel());
        if (teacher.getLabel().length() > 0 && !categories.contains(teacher.getLabel()))
          categories.add(teacher.getLabel());
      }
    }
    Collections.sort(categories);
  }

  public int compareTitles(PlanColumn column1, PlanColumn column2) {
    if (owner.withLegend) {
      // columns without a label go last, otherwise sorted by label
      String category1 = categoryByKey.get(column1.header);
      String category2 = categoryByKey.get(column2.header);
      // null pointer exceptions will show up if there are errors in the person file!
      if (category1.length() == 0 && category2.length() > 0)
        return 1;
      else if (category2.length() == 0 && category1.length() > 0)
        return -1;
      else if (!category1.equals(category2))
        return category1.toLowerCase().compareTo(category2.toLowerCase());
    }
    // Reached when withLegend is off or both labels are exactly equal; labels differing only in
    // case return 0 above and never reach this line.
    return column1.header.trim().toLowerCase().compareTo(column2.header.trim().toLowerCase());
  }

  @Override
  public int compare(Object object1, Object object2) {
    return compareTitles((PlanColumn) object1, (PlanColumn) object2);
  }
}
