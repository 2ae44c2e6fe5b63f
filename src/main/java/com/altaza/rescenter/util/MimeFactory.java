/*
 * Holds the Mime passed to setMime and, once init has run, exposes it statically through getMime.
 */
package com.altaza.rescenter.util;

import com.altaza.rescenter.mime.Mime;

/**
 * mime工厂类
 */
public class MimeFactory {

	private Mime mime;

	public void setMime(Mime mime) {
		this.mime = mime;
	}

	private static MimeFactory instance;

	public void init() {
		instance = this;
		instance.mime = mime;
	}

	public static Mime getMime() {
		return instance.mime;
	}
}
