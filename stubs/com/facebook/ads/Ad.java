// Stand-in for the Facebook Audience Network interface Ad: a name only.
package com.facebook.ads;

public interface Ad {
}
