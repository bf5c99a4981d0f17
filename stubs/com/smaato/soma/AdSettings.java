// Stand-in for the Smaato ad SDK: there is no ad server here, so it shows no ads.
package com.smaato.soma;

public class AdSettings {
	AdType adType;
	long adspaceId;
	long publisherId;

	public void setAdType(AdType adType) {
		this.adType = adType;
	}

	public void setAdspaceId(long adspaceId) {
		this.adspaceId = adspaceId;
	}

	public void setPublisherId(long publisherId) {
		this.publisherId = publisherId;
	}
}
