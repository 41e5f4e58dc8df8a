package garrovel.common.reflect;

import garrovel.common.collection.BaseValueList;

/**
 * The fields of an object by name.
 */
public class ClassFieldMap extends BaseValueList<ClassField>
{
}
