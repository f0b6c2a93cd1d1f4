package com.fendatro.advert.data;

public final class R {

	/**
	 * You should cann't creat a instance of R in jar
	 */
	private R() {}
}
