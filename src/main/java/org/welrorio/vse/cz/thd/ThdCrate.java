/*
 * Collects everything parsed from one THD response. Per-field lists of labels and of full URIs are
 * appended once per named entity, so a value can repeat across entities. Per-word unique entity
 * labels and the NamedEntityCrate objects are kept in response order. The lists feed the text
 * getters, and the named entities feed the serialized string.
 */
package org.welrorio.vse.cz.thd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Crate for thd output
 * 
 * 
 */
public class ThdCrate {
	/*
	 * lists with annotations -- annotations in these lists are input
	 * information for lists in MCP 'prod' - these annotations are part of LD
	 * which are used.
	 */
	Map<String, List<String>> annotatedLists = new HashMap<String, List<String>>();
	/**
	 * Keyed by a rule's complete-URI field, so several rules can append to the same list.
	 */
	Map<String, List<String>> annotatedListsCompleteURI = new HashMap<String, List<String>>();
	private final List<String> uniqueEntityLabels = new ArrayList<String>();
	private final List<NamedEntityCrate> namedEntities = new ArrayList<NamedEntityCrate>();

	private final static String ENTITY_DELIMITER = "=";
	private final static String TYPE_DELIMITER = ",";
	private final static String ENTITY_GROP_DELIMITER = ";";
	private final static String TUPLE_DELIMITER = " ";

	/**
	 * A null value is reported on the console and skipped; the list for a key is created on first
	 * use.
	 */
	public void addValueToList(String key, String value) {
		if (value == null) {
			System.out.println("cannot add value is null for key:" + key);
			return;
		}
		if (!annotatedLists.containsKey(key)) {
			annotatedLists.put(key, new ArrayList<String>());
		}
		List<String> list = annotatedLists.get(key);
		list.add(value);
	}

	/**
	 * An empty collection returns before any key is created, so a field with no matches stays
	 * absent and getText later returns an empty string for it.
	 */
	public void addAllAnnotations(String key, Collection<String> values) {
		if (values.isEmpty()) {
			return;
		}
		if (!annotatedLists.containsKey(key)) {
			annotatedLists.put(key, new ArrayList<String>());
		}
		List<String> list = annotatedLists.get(key);
		list.addAll(values);
	}

	public void addAllAnnotationsCompleteURI(String key, Collection<String> values) {
		if (values.isEmpty()) {
			return;
		}
		if (!annotatedListsCompleteURI.containsKey(key)) {
			annotatedListsCompleteURI.put(key, new ArrayList<String>());
		}
		List<String> list = annotatedListsCompleteURI.get(key);
		list.addAll(values);
	}


	/**
	 * Joins the values with a trailing space, for example ["Charles_Bridge"] gives "Charles_Bridge
	 * ". A missing key prints a message and gives "".
	 */
	public String getText(String key) {
		List<String> list = annotatedLists.get(key);
		if (list == null) {
			System.out.println("KEY not found cannot read text" + key);
			return "";
		}
		String s = "";
		for (String value : list) {
			s += value + " ";
		}
		return s;
	}

	public String getTextCompleteURI(String key) {
		List<String> list = annotatedListsCompleteURI.get(key);
		if (list == null) {
			System.out.println("KEY not found cannot read text" + key);
			return "";
		}
		String s = "";
		for (String value : list) {
			s += value + ";";
		}
		return s;
	}

	/**
	 * Labels are unique only within one word, so the same label can appear once for each word it
	 * came from.
	 */
	public String getUniqueForWordEntitiesLabelText() {
		StringBuilder sb = new StringBuilder();
		for (String string : uniqueEntityLabels) {
			sb.append(string + " ");
		}
		return sb.toString();
	}

	public Set<String> getAnnotationKeys() {
		return annotatedLists.keySet();
	}

	public Set<String> getAnnotationCompleteURIKeys() {
		return annotatedListsCompleteURI.keySet();
	}

	public void addUniqueEntityLabelsForOneWord(
			Set<String> entitiesOnlyUniqueLabels) {
		for (String string : entitiesOnlyUniqueLabels) {
			uniqueEntityLabels.add(string);
		}
	}

	public void addNamedEntity(NamedEntityCrate namedEntityCrate) {
		this.namedEntities.add(namedEntityCrate);
	}

	public String getFormattedEntittiesWithCorrespondingTypes() {
		StringBuilder sb = new StringBuilder();
		int countOFTuples = namedEntities.size();
		for (int i = 0; i < countOFTuples; i++) {
			NamedEntityCrate namedEntity = namedEntities.get(i);
			Map<String, Set<String>> entitiesWithCorrespondingTypes = namedEntity
					.getEntitiesWithCorrespondingTypes();
			// add entities
			int k = 0;
			int etwSize = entitiesWithCorrespondingTypes.size();
			for (Entry<String, Set<String>> entry : entitiesWithCorrespondingTypes
					.entrySet()) {
				sb.append(entry.getKey() + ENTITY_DELIMITER);
				addTypes(sb, entry.getValue());
				// The separator goes only between groups, so no ";" trails the last entity.
				if (k < (etwSize - 1)) {
					sb.append(ENTITY_GROP_DELIMITER);
				}
				k++;
			}

			if (i < (countOFTuples - 1)) {
				sb.append(TUPLE_DELIMITER);
			}
		}
		return sb.toString();
	}

	private void addTypes(StringBuilder sb, Set<String> typesURI) {
		boolean typeDelimiterFirstTime = true;
		for (String typeURI : typesURI) {
			// Skips a null type and the literal text "null" in any case; an entity whose types are
			// all skipped still gets its "uri=" prefix with nothing after it.
			if (typeURI == null || "null".equals(typeURI.toLowerCase())) {
				continue;
			}
			if (typeDelimiterFirstTime) {
				sb.append(typeURI);
				typeDelimiterFirstTime = false;
			} else {
				sb.append(TYPE_DELIMITER + typeURI);
			}
		}

	}

	/**
	 * Console dump for debugging; for named entities it prints only the underlying string and
	 * entity URIs, not their types.
	 */
	public void printInfo() {

		Set<Entry<String, List<String>>> entrySet = annotatedLists.entrySet();

		System.out
				.println("=================================================");
		for (Entry<String, List<String>> entry : entrySet) {
			System.out.println(entry.getKey() + ": ");
			List<String> list = entry.getValue();
			for (String string : list) {
				System.out.print(string + ",");
			}
			System.out.println("");
			System.out.println("-------------------------------");
		}
		System.out
				.println("-------------------------------------------------");
		for (Entry<String, List<String>> entry : annotatedListsCompleteURI.entrySet()) {
			System.out.println(entry.getKey() + ": ");
			List<String> list = entry.getValue();
			for (String string : list) {
				System.out.print(string + ",");
			}
			System.out.println("");
			System.out.println("-------------------------------");
		}

		System.out.println("UNIQUE ENTITY LABELS ----------------------------");
		for (String string : uniqueEntityLabels) {
			System.out.println(string + ",");
		}
		System.out.println("");

		System.out.println("ENTITIES WITH CORRESPONDING TYPES");
		for (NamedEntityCrate namedEntity : namedEntities) {
			System.out.println("UNDERLYING STRING: "
					+ namedEntity.getUnderlyingString());
			for (Entry<String, Set<String>> et : namedEntity
					.getEntitiesWithCorrespondingTypes().entrySet()) {
				System.out
						.println("_________________________________________________________________________");
				System.out.println("Entity URI: " + et.getKey());

			}
		}
		System.out.println("================================================");

	}

}
