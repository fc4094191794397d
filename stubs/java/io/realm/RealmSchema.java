// Stand-in for Realm (its native core cannot load on a desktop JVM), not the real library: the schemas of a realm's classes, made on first use of a class name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    public RealmObjectSchema get(String className) {
        if (!classes.containsKey(className)) {
            classes.put(className, new RealmObjectSchema());
        }
        return classes.get(className);
    }
}
