/*
 * Narrows OCDProps.set to return StyledProps, so chained set calls keep this type.
 */
package unnamed;

import garrovel.ocd.object.document.OCDProps;

public class StyledProps extends OCDProps {


    @Override
    public StyledProps set(String key, Object obj) {
        return (StyledProps) super.set(key, obj);
    }
    
}
