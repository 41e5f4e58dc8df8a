/*
 * Parses one w:style entry. readAttributes takes its type, id and on/off flags, and newChild
 * records name, base, link, next and qFormat and routes w:pPr, w:rPr, w:tblPr and w:trPr into four
 * property objects the style owns. populateBasedOn then merges paragraph and run properties from a
 * base style and marks this style populated, which isBasedOnDone checks.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.table.WTableProps;
import garrovel.format.microsoft.word.object.table.WTrProps;

/**
 * A reusable set of paragraph, run, table and table row properties
 */
public class WStyle extends MsEntry
   {
   public ObjectKind type;
   public String rsId, styleId, name, basedOn, link, next;
   /**
    * All three start at 1; readAttributes and the w:qFormat case overwrite them with 0, 1 or a
    * parsed integer.
    */
   public int customStyle = 1,primaryStyle = 1,styleDefault = 1;
   public WParProps parProps = new WParProps(this);
   public WRunProps runProps = new WRunProps(this);
   public WTableProps tblProps = new WTableProps(this);
   public WTrProps trProps = new WTrProps(this);

   /**
    * Set once populateBasedOn has run, so that isBasedOnDone reports the merge as finished.
    */
   private boolean populated = false;

   public WStyle(MsNode up)
      {
      super(WordTag.style,up);
      }

   /**
    * True when there is nothing to inherit, because basedOn is null or empty, or when the merge
    * has already run.
    */
   public boolean isBasedOnDone()
      {
      return populated || FluentString.isNullOrEmpty(basedOn);
      }

   /**
    * Based on style allows one style to reference another and inherit it's values
    * @param from style to apply
    */
   public void populateBasedOn(WStyle from)
      {
      // Only paragraph and run properties merge; table and row properties stay as read. from's
      // current values are copied as they stand, so in a chain of styles the base must be
      // populated first for its own inherited values to pass down.
      parProps.populateBasedOn(from.parProps);
      runProps.populateBasedOn(from.runProps);

      populated = true;
      }

   /**
    * Compares the given id with this style's styleId
    * @param styleId  styleId to find
    * @return true or false
    */
   @Override public boolean isID(String styleId)
      {
      return FluentString.equalsNullSafe(this.styleId,styleId);
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      switch (stub.tag())
         {
         case "w:pPr":
            return parProps;

         case "w:rPr":
            return runProps;

         case "w:tblPr":
            return tblProps;

         case "w:trPr":
            return trProps;

         case "w:name":
            name = stub.attr("w:val","");
            break;

         case "w:basedOn":
            basedOn = stub.attr("w:val","");
            break;

         case "w:link":
            link = stub.attr("w:val","");
            break;

         case "w:rsid":
            rsId = stub.attr("w:val","");
            break;

         case "w:next":
            next = stub.attr("w:val","");
            break;

         // These cases fall through to the w:pStyle break: they are recognised but not stored.
         case "w:uiPriority":
         case "w:autoRedefine":
         case "w:unhideWhenUsed":
         case "w:hidden":
         case "w:semiHidden":
         case "w:locked":

         case "w:aliases":
         case "w:pStyle":
            break;

         // Passes primaryStyle as the fallback when reading w:val.
         case "w:qFormat":
            primaryStyle = stub.attr("w:val",primaryStyle);
            break;

         default:
            Log.debug(this,".newChild - unknown: " + stub.tag());
         }

      return super.newChild(stub);
      }

   @Override public void readAttributes(XmlReader stub)
      {
      // Every attribute, known or not, is also copied into the attributes map after the switch.
      for (String key : stub.attributeNames())
         {
         String value = stub.attr(key,"");

         switch (key)
            {
            case "w:type":
               setType(value);
               break;

            case "w:styleId":
               styleId = value;
               break;

            case "w:default":
               // On/off values: true/on read as 1, false/off as 0; other text goes to Integer.parseInt,
               // which throws NumberFormatException on text that is not a whole number.
               styleDefault = onOff(value);
               break;

            case "w:customStyle":
               customStyle = onOff(value);
               break;

            default:
               Log.debug(this, ".readAttribute - unknown: " + key);
               break;
            }

         attributes.put(key,value);
         }
      }

   /**
    * An unknown type is logged and leaves this.type unchanged, which is null for a newly created
    * style.
    */
   private void setType(String type)
      {
      switch (type)
         {
         case "paragraph":
            this.type = ObjectKind.paragraph;
            break;

         case "character":
            this.type = ObjectKind.character;
            break;

         case "table":
            this.type = ObjectKind.table;
            break;

         case "numbering":
            this.type = ObjectKind.numbering;
            break;

         default:
            Log.debug(this,".setType - unknown: " + type);
         }
      }

   private static int onOff(String value)
      {
      switch (value)
         {
         case "true":
         case "on":
            return 1;

         case "false":
         case "off":
            return 0;

         default:
            return Integer.parseInt(value);
         }
      }

   @Override public String sticker()
      {
      return super.sticker() + (styleId == null ? "" : "["+styleId+"]");
      }
   }
