// Stand-in for play-services-plus's com.google.android.gms.plus.model.people.Person: the profile
// of the signed-in user (the app only checks it for null).
package com.google.android.gms.plus.model.people;

public interface Person {
}
