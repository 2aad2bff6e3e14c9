package org.welrorio.vse.cz.thd;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Sends text to the THD service and sorts the returned entity and type URIs into Solr fields using
 * the rules below.
 */
public class THDService {
	// Constants
	static String thdUrl = System.getProperty("thd.url", "https://ner.vse.cz/thd/api/v2/extraction?apikey=YOUR_API_KEY&format=");
	static String thdDatase = "&knowledge_base=linkedHypernymsDataset";

	static String thdLang = "&lang=";

	static String thdProvenance = "&provenance=thd,dbpedia,yago";

	// Rules for annotations. ENTITY_TYPE is the entityType field (e.g.
	// http://dbpedia.org/resource/Hamburg) PATTERN is the regex for matching
	// entityType, KEY is the field to store values - it is Solr field
	public static List<MatchRuleForField> rulesForEntities = Arrays.asList(
			new MatchRuleForField(MCP.pattern_yago,
					MCP.FIELD_THD_ENTITIES_YAGO,
					MCP.FIELD_THD_ENTITIES_YAGO_COMPLETE),
			new MatchRuleForField(MCP.pattern_dbpedia_en,
					MCP.FIELD_THD_ENTITIES_DBPEDIA_EN,
					MCP.FIELD_THD_ENTITIES_DBPEDIA_COMPLETE),
			new MatchRuleForField(MCP.pattern_dbpedia_de,
					MCP.FIELD_THD_ENTITIES_DBPEDIA_DE,
					MCP.FIELD_THD_ENTITIES_DBPEDIA_COMPLETE),
			new MatchRuleForField(MCP.pattern_dbpedia_nl,
					MCP.FIELD_THD_ENTITIES_DBPEDIA_NL,
					MCP.FIELD_THD_ENTITIES_DBPEDIA_COMPLETE));

	public static List<MatchRuleForField> rulesForTypes = Arrays.asList(
			new MatchRuleForField(MCP.pattern_yago,
					MCP.FIELD_THD_TYPES_YAGO, MCP.FIELD_THD_TYPES_YAGO_COMPLETE),
			new MatchRuleForField(MCP.pattern_dbpedia_ontology_en,
					MCP.FIELD_THD__TYPES_DBPEDIA_ONTOLOGY_EN,
					MCP.FIELD_THD_TYPES_DBPEDIA_COMPLETE),
			new MatchRuleForField(MCP.pattern_dbpedia_resource_en,
					MCP.FIELD_THD__TYPES_DBPEDIA_RESOURCE_EN,
					MCP.FIELD_THD_TYPES_DBPEDIA_COMPLETE),
			new MatchRuleForField(MCP.pattern_dbpedia_ontology_de,
					MCP.FIELD_THD__TYPES_DBPEDIA_ONTOLOGY_DE,
					MCP.FIELD_THD_TYPES_DBPEDIA_COMPLETE),
			new MatchRuleForField(MCP.pattern_dbpedia_resource_de,
					MCP.FIELD_THD__TYPES_DBPEDIA_RESOURCE_DE,
					MCP.FIELD_THD_TYPES_DBPEDIA_COMPLETE),
			new MatchRuleForField(MCP.pattern_dbpedia_ontology_nl,
					MCP.FIELD_THD__TYPES_DBPEDIA_ONTOLOGY_NL,
					MCP.FIELD_THD_TYPES_DBPEDIA_COMPLETE),
			new MatchRuleForField(MCP.pattern_dbpedia_resource_nl,
					MCP.FIELD_THD__TYPES_DBPEDIA_RESOURCE_NL,
					MCP.FIELD_THD_TYPES_DBPEDIA_COMPLETE));

	/**
	 * Method to get THD annotating for given string and language code. This
	 * method will send HTTPS request to the THD service and parse JSON response
	 * as a ThdCrate object
	 * 
	 * @param stringToProcess
	 *            plain text to process by THD
	 * @param language
	 *            language of input string
	 * @return thd crate -- data object with needed data
	 * @throws Exception
	 */
	public ThdCrate annotateString(String stringToProcess, String language)
			throws Exception {
		HttpConnection http = new HttpConnection();
		InputStream data = http.sendPostSecure(getUrl("json", language),
				stringToProcess);
		return parseJSON(data);
	}

	/**
	 * Build VO for serialized annotations which is needed for Solr
	 * 
	 * @param stringToProcess
	 *            plain text to process by THD
	 * @param language
	 *            language of input string
	 * @return serialized string for Solr VO
	 * @throws Exception
	 */
	public String getSerializedAnnotations(String stringToProcess,
			String language) throws Exception {
		ThdCrate thdCrate = annotateString(stringToProcess, language);
		return thdCrate.getFormattedEntittiesWithCorrespondingTypes();

	}

	/**
	 * build complete URL for preferred parameters
	 * 
	 * @param format
	 *            response format
	 * @param language
	 *            language code
	 * @return complete URL
	 */
	public static String getUrl(String format, String language) {
		// For example, format "json" and language "de" add
		// "json&lang=de&entity_type=all&provenance=...&priority_entity_linking=false" to the base
		// URL.
		return thdUrl + format + thdLang + language + thdEntityType
				+ thdProvenance + thdPriorityEntityLinking;

	}

	/**
	 * parse THD JSON response to THD crate data object
	 * 
	 * @param data
	 *            JSON response stream
	 * @return thd crate data object
	 * @throws ParseException
	 *             JSON parser exception
	 */
	private ThdCrate parseJSON(InputStream data) throws ParseException {
		List<TempTHDExtractSetToCorrespondinRule> annotatedEntitiesRulesAndLists = new ArrayList<TempTHDExtractSetToCorrespondinRule>();
		List<TempTHDExtractSetToCorrespondinRule> annotatedTypesRulesAndLists = new ArrayList<TempTHDExtractSetToCorrespondinRule>();
		// Each call builds fresh bags, so parallel calls do not share temporary state.
		init(annotatedEntitiesRulesAndLists, annotatedTypesRulesAndLists);

		ThdCrate crate = new ThdCrate();
		JSONParser parser = new JSONParser();
		Object obj = parser.parse(convertStreamToString(data)); // parse

		// The response must be a top-level JSON array. Any other shape throws ClassCastException.
		JSONArray jarr = (JSONArray) obj;
		/**
		 * repeat for all entries
		 */
		for (Object object : jarr) {
			boolean match;
			NamedEntityCrate namedEntityCrate = new NamedEntityCrate();

			JSONObject namedEntity = (JSONObject) object;

			String underlyingString = (String) namedEntity
					.get("underlyingString");
			namedEntityCrate.setUnderlyingString(underlyingString);

			JSONArray types = (JSONArray) namedEntity.get("types");
			// repeat for each types of entities in one underlying string
			if (types == null) {
				// Entries without "types" are skipped completely: no named entity and no labels
				// are added for them.
				continue;
			}
			// The bags are reused across entries. Without clearing them, annotations from earlier
			// entries would be added to the crate again.
			for (TempTHDExtractSetToCorrespondinRule rule : annotatedEntitiesRulesAndLists) {
				rule.emptyListsWithAnnotations();
			}
			for (TempTHDExtractSetToCorrespondinRule rule : annotatedTypesRulesAndLists) {
				rule.emptyListsWithAnnotations();
			}
			// This set is unique only within one underlying string. The same label can still
			// appear again for a later string.
			Set<String> entitiesOnlyUniqueLabels = new HashSet<String>();
			for (Object typeO : types) {
				JSONObject typeJ = (JSONObject) typeO;

				String entityURI = (String) typeJ.get("entityURI");
				String typeURI = (String) typeJ.get("typeURI");
				entitiesOnlyUniqueLabels.add(getLastLabel(entityURI));
				namedEntityCrate.addEntityWithCorrespondingType(entityURI,
						typeURI);

				match = false;
				// rule matching -- match first rule as first, break if find one
				for (TempTHDExtractSetToCorrespondinRule rule : annotatedEntitiesRulesAndLists) {
					match = matchAndAdd(entityURI, rule);
					if (match) {
						break;
					}
				}
				for (TempTHDExtractSetToCorrespondinRule rule : annotatedTypesRulesAndLists) {
					match = matchAndAdd(typeURI, rule);
					if (match) {
						break;
					}
				}
			}

			// here all annotations for one underlying string are processed
			crate.addUniqueEntityLabelsForOneWord(entitiesOnlyUniqueLabels);
			crate.addNamedEntity(namedEntityCrate);
			// Empty bags are ignored by the crate, so a Solr key appears only when it has at least
			// one value.
			for (TempTHDExtractSetToCorrespondinRule rule : annotatedEntitiesRulesAndLists) {
				crate.addAllAnnotations(rule.getKey(),
						rule.getTempAnnotationsSet());
				crate.addAllAnnotationsCompleteURI(rule.getURIField(),
						rule.getTempAnnotationsSetCompleteURI());
			}
			for (TempTHDExtractSetToCorrespondinRule rule : annotatedTypesRulesAndLists) {
				crate.addAllAnnotations(rule.getKey(),
						rule.getTempAnnotationsSet());
				crate.addAllAnnotationsCompleteURI(rule.getURIField(),
						rule.getTempAnnotationsSetCompleteURI());
			}
		}
		return crate;
	}

	/**
	 * init temp objects for all rules. All languages have to be registered in
	 * rulesForEntities and rulesForTypes variables
	 * 
	 */
	private void init(
			List<TempTHDExtractSetToCorrespondinRule> annotatedEntitiesRulesAndLists,
			List<TempTHDExtractSetToCorrespondinRule> annotatedTypesRulesAndLists) {

		for (MatchRuleForField matchRuleForField : rulesForEntities) {
			annotatedEntitiesRulesAndLists
					.add(new TempTHDExtractSetToCorrespondinRule(
							matchRuleForField));
		}
		for (MatchRuleForField matchRuleForField : rulesForTypes) {
			annotatedTypesRulesAndLists
					.add(new TempTHDExtractSetToCorrespondinRule(
							matchRuleForField));
		}
	}

	/**
	 * match one JSON string with rule
	 * 
	 * @param resourceURI
	 *            content of field "entityURI" or "typeURI"
	 * @param rule
	 *            provider for pattern to match and place to store annotation
	 * @return true if matched
	 */
	private static boolean matchAndAdd(String resourceURI,
			TempTHDExtractSetToCorrespondinRule rule) {
		if (resourceURI == null) {
			return false;
		}
		// The whole URI must match the pattern, not just a part of it.
		if (resourceURI.matches(rule.getPattern())) { // add to the list
			rule.getTempAnnotationsSet().add(getLastLabel(resourceURI));
			rule.getTempAnnotationsSetCompleteURI().add(resourceURI);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * convert stream to string
	 * 
	 * @param is
	 *            input stream
	 * @return string
	 */
	static String convertStreamToString(InputStream is) {
		String result = "";
		// The "\\A" delimiter makes the whole stream one token. An empty stream gives "". Closing
		// the Scanner also closes the stream.
		Scanner s = new Scanner(is).useDelimiter("\\A");
		try {
			result = s.hasNext() ? s.next() : "";
		} finally {
			s.close();
		}
		return result;
	}

	/**
	 * get last label
	 * 
	 * @param string
	 *            input string containing "/". Method get substring after last
	 *            occurrence of this delimiter
	 */
	private static String getLastLabel(String string) {
		if (string != null && (string.contains("/"))) {
			return string.substring(string.lastIndexOf("/") + 1,
					string.length());
		}
		return string;
	}

	/**
	 * get only pure string from THD response
	 * 
	 * @param stringToProcess
	 *            input string to process
	 * @param language
	 *            language code
	 * @return string with JSON
	 * @throws Exception
	 */
	public String getPureJsonString(String stringToProcess, String language)
			throws Exception {
		HttpConnection http = new HttpConnection();
		InputStream data = http.sendPostSecure(getUrl("json", language),
				stringToProcess);
		return convertStreamToString(data); // only pure json string
	}

	static String thdEntityType = "&entity_type=all";
	static String thdPriorityEntityLinking = "&priority_entity_linking=false";

}
