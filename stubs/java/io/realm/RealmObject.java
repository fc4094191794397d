// Stand-in for Realm (its native core cannot load on a desktop JVM), not the real library: the base class of stored models.
package io.realm;

public abstract class RealmObject {
}
