// Stand-in for the Smaato ad SDK: there is no ad server here, so it shows no ads.
package com.smaato.soma;

public class AdSettings {
	public void setAdType(AdType adType) {
	}

	public void setAdspaceId(long adspaceId) {
	}

	public void setPublisherId(long publisherId) {
	}
}
