/*
 * Builds CSV text of rigid-body poses in a text buffer, one line per export call. The first call
 * on an empty buffer records the frame time as the zero point and writes a header. Each call then
 * writes the frame number, the elapsed seconds and, for each included body, its position and
 * yaw/roll/pitch in degrees. setColumns limits which bodies are included, and every body is
 * included when no names are set. Columns should be fixed before the first export, since the
 * header is written only once.
 */
package unnamed;

import garrovel.common.collection.FluentString;
import garrovel.common.collection.StringFilter;
import garrovel.common.collection.TextBuilder;
import garrovel.common.xml.NumberParser;

public class CsvExporter2 extends TextBuilder
{

  private StringFilter columns = new StringFilter();
  private double startTime = 0;

  public CsvExporter2()
  {
    super(1000000);
  }

  public CsvExporter2 setColumns(Iterable<String> names)
  {
    columns.clear();
    for(String name:names)
      columns.add(name);
    return this;
  }

  public void export(Skeleton skeleton, CaptureFrame mocap)
  {
    if (isEmpty())
    {
      // Rows print (now - startTime) / 1000 with four decimals, e.g. now 2500 after a start of
      // 1000 gives 1.5000.
      this.startTime = mocap.now;
      // print headers: index, seconds, then X,Y,Z,Yaw,Roll,Pitch per included body
      cells("index", "seconds").separator();
      for (RigidBody body : skeleton.rigidBodies)
      {
        if(isIncluded(body))
        {
          // Header columns use the part of the body name after "_", while isIncluded matches the
          // full name.
          String name = FluentString.substringAfter(body.name,"_");
          cells(name + "_X", name + "_Y", name + "_Z").separator();
          cells(name + "_Yaw", name + "_Roll", name + "_Pitch").separator();
        }
      }
      endLine();
    }

    // Print frame index and timestamp
    cells(mocap.frameNumber, String.format("%.4f", (mocap.now - startTime) / 1000.0)).separator();
    for (RigidBody body : skeleton.rigidBodies)
    {
      if(isIncluded(body))
      {
        // write position
        cells(body.marker.formatXShort(), body.marker.formatYShort(), body.marker.formatZShort()).separator();

        if (body.hasRotation())
        {
          // write yaw, roll, pitch
          double[] angles = Quaternion.fromArray(body.getRotation()).toEulerAngles();
          cells(
              formatDegrees(angles[0]),
              formatDegrees(angles[1]),
              formatDegrees(angles[2])
          ).separator();
        } else
        {
          // A body without rotation still writes three zeros, so every row keeps the header's
          // column count.
          cells(0, 0, 0).separator();
        }
      }
    }
    endLine();
  }

  private boolean isIncluded(RigidBody body)
  {
    // An empty filter includes every body.
    return columns.isEmpty() || columns.has(body.name);
  }

  private static String formatDegrees(double rads)
  {
    // Converts radians to degrees, e.g. pi/2 gives 90.
    return NumberParser.format(rads * 180.0 / Math.PI);
  }

}
