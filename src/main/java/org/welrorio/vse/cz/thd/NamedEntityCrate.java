package org.welrorio.vse.cz.thd;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * one named entity -- can be linked with 1:N with types
 * 
 * 
 */
public class NamedEntityCrate {
	/**
	 * Maps each entity URI to the set of its type URIs. Repeated types collapse into one. A null
	 * type URI is stored here too and is dropped only when the output is formatted.
	 */
	private final Map<String, Set<String>> entitiesWithCorrespondingTypes;
	/**
	 * Stays empty until setUnderlyingString is called.
	 */
	private String underlyingString = "";

	public NamedEntityCrate() {
		this.entitiesWithCorrespondingTypes = new HashMap<String, Set<String>>();
	}

	/**
	 * adds entity with corresponding type
	 * 
	 * @param entityURI
	 * @param typeURI
	 */
	public void addEntityWithCorrespondingType(String entityURI, String typeURI) {
		// A null entityURI is accepted as a normal HashMap key.
		Set<String> list = entitiesWithCorrespondingTypes.get(entityURI);
		if (list == null) { // entity has not a record with corresponding type
			list = new HashSet<String>();
			list.add(typeURI);
			entitiesWithCorrespondingTypes.put(entityURI, list);
		} else { // entity has one ore more records linked to corresponding
					// type, add new type to the set of types
			list.add(typeURI);
		}

	}

	// getters
	public String getUnderlyingString() {
		return underlyingString;
	}

	public void setUnderlyingString(String underlyingString) {
		this.underlyingString = underlyingString;
	}

	public Map<String, Set<String>> getEntitiesWithCorrespondingTypes() {
		return entitiesWithCorrespondingTypes;
	}

}
