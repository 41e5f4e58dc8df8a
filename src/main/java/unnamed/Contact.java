/*
 * Holds one contact record of string fields plus a postal code and exposes it through fields() in
 * FIELD_NAMES order, so a field writer can emit one row per contact. Setters ignore values that
 * Decimals.isUsable rejects and keep the previous value. Phone-like fields are reformatted by
 * formatPhone, and email and url lose any query part. setAddressLine splits a "street, code city"
 * line into address, npa and city.
 */
package unnamed;

import garrovel.common.Decimals;
import garrovel.common.interfaces.Fieldable;
import garrovel.common.xml.NumberParser;

public class Contact implements Fieldable {
	
	/**
	 * Must stay in the same order as fields(): both list the same 17 entries, and CsvWriter uses
	 * this array for its header line.
	 */
	public static final String[] FIELD_NAMES = new String[] { "type", "country",
		"title", "profession", "categories", "organization", "npa", "city", "address", "phone", "mobile", "fax", "email", "url", "description", "time", "debug" };
    
    // --- public static ---

    public static String[] getFieldNames() {
        return FIELD_NAMES;
    }

    // --- public ---
    
    public String type;
    /**
     * Country code used when none is set.
     */
    public String country = "CH";
    public String title;
    public String profession;
    public String categories;
    
    public String organization;
    /**
     * Stays 0 until setAddressLine parses a code, and fields() then writes "0".
     */
    public int npa;
    public String city;
    public String address;
    public String phone;
    public String mobile;
    public String fax;
    public String email;
    public String url;
    
    public String description;
    /**
     * Stamped once, when the contact is created.
     */
    public String time = (new AppContext()).timestamp();
    public String debug = "";
    
    @Override
    public String[] fields() {
        // npa + "" turns the int into text; null strings stay null, and CsvWriter then leaves that
        // cell empty.
        return new String[] {
        	type, country, title, profession, categories, organization,
        	npa + "", city, address, phone, mobile, fax, email, url, description, time, debug };
    }
    
    @Override
    public String toString() {
        return "" + 
            title + "\n" +
            categories + "\n" +
            npa + " " + city + "\n" + 
            address + "\n" +                
            phone + "\n" +
            mobile + "\n" +
            email + "\n" +
            url + "\n" +
            description;
    }

    /**
     * True for a contact that has a web address but no email.
     */
    public boolean isUrlOnly() {
    	return Decimals.hasText(url) && !Decimals.hasText(email);
    }
    
    public void setProfession(String profession) {
    	if(Decimals.isUsable(profession, true)) {
    		this.profession = profession;
    	}
    }
    
    
    public void setPhone(String phone) {
    	if(Decimals.isUsable(phone, true)) {
    		this.phone = formatPhone(phone);
    	}
    }
    
    public void setMobile(String mobile) {
    	if(Decimals.isUsable(mobile, true)) {
    		this.mobile = formatPhone(mobile);
    	}
    }
    
    public void setFax(String fax) {
    	if(Decimals.isUsable(fax, true)) {
    		this.fax = formatPhone(fax);
    	}
    }

    public void setCategories(String categories) {
    	if(Decimals.isUsable(categories, true)) {
    		this.categories = categories.replaceAll("&nbsp;", " ");
    	}
    }
    
    // keeps the digits only, "+41" becomes "0", grouped as "xxx xxx xx xx"
    public static String formatPhone(String phone) {
    	
    	// Example: "+41 79 123 45 67" becomes "0 79 123 45 67", whose digits "0791234567" come out
    	// as "079 123 45 67".
    	phone = phone.replace("+41", "0");
    	
    	StringBuilder r = new StringBuilder();
    	char[] cs = phone.toCharArray();
    	int n = 0;
    	for (int i = 0; i < cs.length; i++) {
			if(cs[i] >= '0' && cs[i] <= '9') {
				r.append(cs[i]);
				// Spaces follow the 3rd, 6th and 8th digits, giving "xxx xxx xx xx" for ten
				// digits; any further digits run on after the last group.
				if(n == 2 || n == 5 || n == 7) r.append(" ");
				n++;
			}
		}
    	
    	return r.toString();
    }
    
    public void setEmail(String email) {
    	if(Decimals.isUsable(email, true)) {
    		email = email.trim();
    		// Drops a leading "mailto:" copied from a link before the query is cut.
    		if(email.startsWith("mailto:")) email = email.substring("mailto:".length());
    		this.email = stripQuery(email);
    	}
    }
    
    public void setUrl(String url) {
    	if(Decimals.isUsable(url, true)) {
    		this.url = stripQuery(url);
    	}
    }
    
    public static String stripQuery(String url) {
		int i = url.indexOf("?");
		// Only a "?" after the first character cuts the text; a url that starts with "?" is
		// returned whole.
		if(i > 0) url = url.substring(0, i);
		return url;
    }
    
    public void setAddressLine(String addressLine) {

        if(addressLine == null) return;
        
        addressLine = addressLine.trim();
        // The last comma splits the street from the "code city" part, so commas inside the street
        // stay in address. Example: "Main St 5, 1200 Town" gives address "Main St 5", npa 1200 and
        // city "Town".
        int n = addressLine.lastIndexOf(',');
        if(n > 0) {
            address = addressLine.substring(0, n).trim();
            addressLine = addressLine.substring(n+1).trim();
            n = addressLine.indexOf(' ');
            if(n > 0) {
                // -1 is passed as the fallback for a code that cannot be parsed.
                npa = NumberParser.parse(addressLine.substring(0, n).trim(), -1);
                addressLine = addressLine.substring(n+1).trim();
            }
            // Without a space, the whole remainder becomes city and npa is left unchanged; without
            // a comma, nothing is set.
            city = addressLine.trim();
        }
        
    }
	
}
