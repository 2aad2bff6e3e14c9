/*
 * Holds the Solr field names and the regular expressions that THDService wraps into
 * MatchRuleForField objects to sort THD entity and type URIs into fields. Each pattern is used
 * with String.matches, so it must match the whole URI, and the rule lists are tried in order with
 * the first match winning. The field names are the keys later passed to ThdCrate.getText and
 * getTextCompleteURI.
 */
package org.welrorio.vse.cz.thd;

// constants
public class MCP {
	public static final String FIELD_THD_TYPES_YAGO = "thd_types_yago";
	public static final String FIELD_THD_ENTITIES_YAGO = "thd_entities_yago";
	public static final String FIELD_THD_ENTITIES_DBPEDIA_EN = "thd_entities_dbpedia_en";
	public static final String FIELD_THD__TYPES_DBPEDIA_ONTOLOGY_EN = "thd_types_dbpedia_ontology_en";
	public static final String FIELD_THD__TYPES_DBPEDIA_RESOURCE_EN = "thd_types_dbpedia_resource_en";

	public static final String FIELD_THD_ENTITIES_DBPEDIA_DE = "thd_entities_dbpedia_de";
	public static final String FIELD_THD__TYPES_DBPEDIA_ONTOLOGY_DE = "thd_types_dbpedia_ontology_de";
	public static final String FIELD_THD__TYPES_DBPEDIA_RESOURCE_DE = "thd_types_dbpedia_resource_de";

	public static final String FIELD_THD_ENTITIES_DBPEDIA_NL = "thd_entities_dbpedia_nl";
	public static final String FIELD_THD__TYPES_DBPEDIA_ONTOLOGY_NL = "thd_types_dbpedia_ontology_nl";
	public static final String FIELD_THD__TYPES_DBPEDIA_RESOURCE_NL = "thd_types_dbpedia_resource_nl";

	/**
	 * The COMPLETE fields are shared by several rules, so full URIs from the en, de and nl rules
	 * all collect into one list under the same key.
	 */
	public static final String FIELD_THD_TYPES_DBPEDIA_COMPLETE = "thd_types_dbpedia_complete";
	public static final String FIELD_THD_ENTITIES_DBPEDIA_COMPLETE = "thd_entities_dbpedia_complete";

	public static final String FIELD_THD_TYPES_YAGO_COMPLETE = "thd_types_yago_complete";
	public static final String FIELD_THD_ENTITIES_YAGO_COMPLETE = "thd_entities_yago_complete";

	public static final String FIELD_THD_ENTITIES_LINKED_WITH_TYPES_COMPLETE = "thd_entities_linked_with_types_complete";


	// pattern
	public static String pattern_yago = "(.*)yago-knowledge.org/resource(.*)";

	/**
	 * Because this matches any path under the host, the entity rule built from it catches both
	 * resource and ontology URIs; only the type rules use the narrower resource and ontology
	 * patterns below.
	 */
	public static String pattern_dbpedia_en = "http://dbpedia.org/(.*)";
	/**
	 * Type rules try the ontology pattern before this one, so an ontology type URI never reaches
	 * the resource field.
	 */
	public static String pattern_dbpedia_resource_en = "http://dbpedia.org/resource/(.*)";
	public static String pattern_dbpedia_ontology_en = "http://dbpedia.org/ontology/(.*)";

	public static String pattern_dbpedia_de = "http://de.dbpedia.org/(.*)";
	public static String pattern_dbpedia_resource_de = "http://de.dbpedia.org/resource/(.*)";
	public static String pattern_dbpedia_ontology_de = "http://de.dbpedia.org/ontology/(.*)";

	public static String pattern_dbpedia_nl = "http://nl.dbpedia.org/(.*)";
	public static String pattern_dbpedia_resource_nl = "http://nl.dbpedia.org/resource/(.*)";
	public static String pattern_dbpedia_ontology_nl = "http://nl.dbpedia.org/ontology/(.*)";

	/**
	 * Private constructor: the class only carries static values and is never instantiated.
	 */
	private MCP() {
	}
}
