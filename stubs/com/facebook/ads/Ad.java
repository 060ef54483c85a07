// Stand-in for the Facebook Audience Network SDK (audience-network-sdk): no ad service here, no ad is ever shown.
package com.facebook.ads;

public interface Ad {
}
