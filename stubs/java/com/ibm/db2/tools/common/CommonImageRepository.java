/*
 * Stand-in for a class of the reusable widget library that this program was written against and
 * that cannot be had; written from this program's calls alone (see README).
 */
package com.ibm.db2.tools.common;

import java.net.URL;

import javax.swing.ImageIcon;

public class CommonImageRepository
{
	/**
	 * @param  path  The image's path from the root of the class path.
	 *
	 * @return  The image, or null if there is none.
	 */
	public static ImageIcon loadImage(String path)
	{
		URL url = CommonImageRepository.class.getClassLoader().getResource(path);
		return (url == null) ? null : new ImageIcon(url);
	}
}
