package org.welrorio.vse.cz.thd;

import org.junit.Test;

public class TestTHD {
	@Test
	public void pureJson() throws Exception {
		THDService s = new THDService();
		String text = "The Charles Bridge";
		ThdCrate thdCrate = s.annotateString(text, "en");
		String json = s.getPureJsonString(text, "en");
		System.out.println(json);
		System.out.println(thdCrate.getFormattedEntittiesWithCorrespondingTypes());
	}
	
	@Test
	public void serialized() throws Exception {
		THDService s = new THDService(); 
		String text = "The Charles Bridge";
		String serialized = s.getSerializedAnnotations(text, "en");
		System.out.println(serialized);
	}
}
