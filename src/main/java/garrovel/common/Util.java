package garrovel.common;

import unnamed.IdmlUtil;

// The IDML readers' routines under the name they call them by: parsing of attribute values,
// colours, images and the category log are those of IdmlUtil.

public class Util extends IdmlUtil
{
}
