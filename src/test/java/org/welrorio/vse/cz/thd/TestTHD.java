/*
 * Runs THDService against a separate Java process started once per test class, whose first output
 * line becomes the service base URL. The tests cover the parsed field lists, the serialized form,
 * null types, a text with no annotations, a German resource type, and a rejected language.
 */
package org.welrorio.vse.cz.thd;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestTHD {
	private static Process thdStandIn;

	/**
	 * start the THD stand-in from stubs/ and point THDService at it
	 */
	@BeforeClass
	public static void startThdStandIn() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin"
				+ File.separator + "java";
		// Launches a Java source file directly; its error output is inherited so its failures show
		// in the test log.
		thdStandIn = new ProcessBuilder(java, "stubs/ThdStandIn.java", "0")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// readLine blocks until the process prints its first line. thdUrl is static, so every test
		// in this JVM uses it, and getUrl appends the format and query parameters straight onto
		// this string.
		THDService.thdUrl = new BufferedReader(new InputStreamReader(
				thdStandIn.getInputStream(), "UTF-8")).readLine();
	}

	@AfterClass
	public static void stopThdStandIn() {
		thdStandIn.destroy();
	}

	@Test
	public void pureJson() throws Exception {
		THDService s = new THDService();
		String text = "The Charles Bridge";
		ThdCrate thdCrate = s.annotateString(text, "en");
		String json = s.getPureJsonString(text, "en");
		System.out.println(json);
		System.out.println(thdCrate.getFormattedEntittiesWithCorrespondingTypes());
		assertEquals("[{\"underlyingString\":\"Charles Bridge\",\"startOffset\":4,\"endOffset\":18,\"types\":["
				+ "{\"entityURI\":\"http://dbpedia.org/resource/Charles_Bridge\",\"typeURI\":\"http://dbpedia.org/ontology/Bridge\"},"
				+ "{\"entityURI\":\"http://yago-knowledge.org/resource/Charles_Bridge\",\"typeURI\":\"http://yago-knowledge.org/resource/wordnet_bridge_102898711\"}]}]",
				json);
		// Both entity URIs match different rules (yago first, then the broad dbpedia pattern), so
		// each field holds one label with a trailing space.
		assertEquals("Charles_Bridge ", thdCrate.getText(MCP.FIELD_THD_ENTITIES_DBPEDIA_EN));
		assertEquals("http://dbpedia.org/resource/Charles_Bridge;",
				thdCrate.getTextCompleteURI(MCP.FIELD_THD_ENTITIES_DBPEDIA_COMPLETE));
		assertEquals("Charles_Bridge ", thdCrate.getText(MCP.FIELD_THD_ENTITIES_YAGO));
		assertEquals("http://yago-knowledge.org/resource/Charles_Bridge;",
				thdCrate.getTextCompleteURI(MCP.FIELD_THD_ENTITIES_YAGO_COMPLETE));
		assertEquals("Bridge ", thdCrate.getText(MCP.FIELD_THD__TYPES_DBPEDIA_ONTOLOGY_EN));
		assertEquals("http://dbpedia.org/ontology/Bridge;",
				thdCrate.getTextCompleteURI(MCP.FIELD_THD_TYPES_DBPEDIA_COMPLETE));
		assertEquals("wordnet_bridge_102898711 ", thdCrate.getText(MCP.FIELD_THD_TYPES_YAGO));
		assertEquals("http://yago-knowledge.org/resource/wordnet_bridge_102898711;",
				thdCrate.getTextCompleteURI(MCP.FIELD_THD_TYPES_YAGO_COMPLETE));
		// Both entity URIs end in Charles_Bridge, so the per-word set keeps a single label.
		assertEquals("Charles_Bridge ", thdCrate.getUniqueForWordEntitiesLabelText());
	}
	
	@Test
	public void serialized() throws Exception {
		THDService s = new THDService(); 
		String text = "The Charles Bridge";
		String serialized = s.getSerializedAnnotations(text, "en");
		System.out.println(serialized);
		// Two entity groups are joined by ";"; the expected order depends on HashMap iteration in
		// NamedEntityCrate.
		assertEquals("http://dbpedia.org/resource/Charles_Bridge=http://dbpedia.org/ontology/Bridge;"
				+ "http://yago-knowledge.org/resource/Charles_Bridge=http://yago-knowledge.org/resource/wordnet_bridge_102898711",
				serialized);
	}

	@Test
	public void nullTypeIsLeftOutOfSerialized() throws Exception {
		// Vltava keeps "uri=" with no type after its null type is skipped, and a space separates
		// the two named entities.
		assertEquals("http://dbpedia.org/resource/Prague=http://dbpedia.org/resource/Capital http://dbpedia.org/resource/Vltava=",
				new THDService().getSerializedAnnotations("Prague on the Vltava", "en"));
	}

	@Test
	public void entityWithoutTypesLeavesNoAnnotation() throws Exception {
		// Expects no annotations at all: the field key is absent so getText gives "", and nothing
		// is serialized.
		ThdCrate thdCrate = new THDService().annotateString("Old Town Tavern", "en");
		assertEquals("", thdCrate.getText(MCP.FIELD_THD_ENTITIES_DBPEDIA_EN));
		assertEquals("", thdCrate.getUniqueForWordEntitiesLabelText());
		assertEquals("", thdCrate.getFormattedEntittiesWithCorrespondingTypes());
	}

	@Test
	public void germanResourceType() throws Exception {
		ThdCrate thdCrate = new THDService().annotateString("Der Hafen von Hamburg", "de");
		// The German ontology rule is tried first and does not match, so the type falls to the
		// German resource rule and its field.
		assertEquals("Stadt ", thdCrate.getText(MCP.FIELD_THD__TYPES_DBPEDIA_RESOURCE_DE));
		assertEquals("http://de.dbpedia.org/resource/Stadt;",
				thdCrate.getTextCompleteURI(MCP.FIELD_THD_TYPES_DBPEDIA_COMPLETE));
	}

	/**
	 * Expects annotateString to let an IOException through for language "cs" instead of returning
	 * a crate.
	 */
	@Test(expected = IOException.class)
	public void refusedLanguageThrows() throws Exception {
		new THDService().annotateString("Karluv most", "cs");
	}
}
