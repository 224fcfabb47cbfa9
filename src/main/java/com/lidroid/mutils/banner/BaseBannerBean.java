package com.lidroid.mutils.banner;

/**
 * One page of a banner built by BannerUtils.
 */
public abstract class BaseBannerBean {

	public abstract String getBannerBeanID();

	/** Shown in the banner's TextView while this page is on screen; may be null. */
	public abstract String getBannerBeanTitle();

	/** Address of the page's picture. */
	public abstract String getBannerBeanImage();

}
