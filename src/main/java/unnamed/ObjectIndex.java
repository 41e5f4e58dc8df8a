/*
 * Keeps a two-way mapping between Destination objects and integer ids, numbered from 1 in
 * registration order.
 */
package unnamed;

import garrovel.common.collection.EntryMap;

public class ObjectIndex {

    private final EntryMap<Destination, Integer> idByObject = new EntryMap<>();
    private final EntryMap<Integer, Destination> objectById = new EntryMap<>();

    public void register(Destination t){
        var next = idByObject.size()+1;
        idByObject.put(t, next);
        objectById.put(next, t);
    }

    public int getId(Destination t){
        // Passes -1 as the fallback for an object that was never registered.
        return idByObject.get(t, -1);
    }

    public Destination getObject(int id){
        return objectById.get(id, null);
    }
}
