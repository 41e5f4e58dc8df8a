/*
 * One validation message with its location string and page number, plus an on flag that starts
 * true; it is built from a page, filled from JSON, or made as a bare single box.
 */
package garrovel.insight.validation;

import garrovel.common.collection.FluentString;
import garrovel.common.fx.beans.PBool;
import garrovel.common.interfaces.Item;

import unnamed.Bounds3;
import unnamed.JsonObject3;

public class ValidItem implements Item {

    public transient int pageNb;

    public String id;

    public String msg, loc;

    public PBool on = PBool.True();

    public ValidItem() {}

    public ValidItem(ValidPage page, String msg, String loc) {
        // With no page, the item sits on page 0 and keeps a null id.
        this.pageNb = page==null ? 0 : page.page;
        this.msg = msg;
        this.loc = loc;
        if(page!=null && page.doc!=null && page.doc.validator!=null) {
            // Ids come from the owning validator's counter, so items under one validator get 1, 2,
            // 3 and so on in creation order.
            this.id = ""+(++page.doc.validator.ID_COUNTER);
        }
    }

    public boolean isID(String id) {
        return this.id.equals(id);
    }

    public Bounds3 box() {
        // A null or empty location gives no box instead of a parse attempt.
        return FluentString.isNullOrEmpty(loc) ? null : Bounds3.fromOCD(loc, null);
    }

    public void populate(JsonObject3 src) {
        id = src.get("id", id);
        msg = src.get("msg", msg);
        loc = src.get("loc", loc);
        src.get("on", on);
    }

    @Override
    public String toString() {
        return id+"-"+msg;
    }


    public static ValidItem Single(int pageNb, Bounds3 box) {
        ValidItem item = new ValidItem();
        item.pageNb = pageNb;
        // Empty strings instead of nulls, so toString gives "-".
        item.id = "";
        item.msg = "";
        item.loc = box.toOCD();
        return item;
    }


}
