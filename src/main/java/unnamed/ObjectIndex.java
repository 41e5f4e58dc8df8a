package unnamed;

import garrovel.common.collection.N;

public class ObjectIndex {

    private final N<Destination, Integer> idByObject = new N<>();
    private final N<Integer, Destination> objectById = new N<>();

    public void register(Destination t){
        var next = idByObject.size()+1;
        idByObject.put(t, next);
        objectById.put(next, t);
    }

    public int getId(Destination t){
        return idByObject.get(t, -1);
    }

    public Destination getObject(int id){
        return objectById.get(id, null);
    }
}
