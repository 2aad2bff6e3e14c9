/*
 * Scratch holder pairing one match rule with two sets: last path segments and full URIs.
 * THDService.parseJSON clears it before each named entity, fills it through matchAndAdd, then
 * copies both sets into ThdCrate under the rule's key and complete-URI field. The sets drop
 * duplicates only within one named entity.
 */
package org.welrorio.vse.cz.thd;

import java.util.HashSet;
import java.util.Set;

/**
 * short life bag -- used to transform JSON response to corresponding fields in
 * Solr
 * 
 * 
 */
public class TempTHDExtractSetToCorrespondinRule {
	MatchRuleForField matchRuleForField;
	Set<String> tempAnnotationsBag;
	Set<String> tempAnnotationsBagComplete;

	public TempTHDExtractSetToCorrespondinRule(
			MatchRuleForField matchRuleForField) {
		super();
		this.matchRuleForField = matchRuleForField;
		this.tempAnnotationsBag = new HashSet<String>();
		this.tempAnnotationsBagComplete = new HashSet<String>();
	}

	public String getPattern() {
		return matchRuleForField.getPattern();
	}

	public String getKey() {
		return matchRuleForField.getKey();
	}

	public Set<String> getTempAnnotationsSet() {
		return tempAnnotationsBag;
	}

	/**
	 * Adds only to the label set; the complete-URI set is left unchanged.
	 */
	public void addAnotation(String annotation) {
		tempAnnotationsBag.add(annotation);
	}

	/**
	 * Must run before each named entity; without it the previous entity's values would be copied
	 * into ThdCrate a second time.
	 */
	public void emptyListsWithAnnotations() {
		tempAnnotationsBag.clear();
		tempAnnotationsBagComplete.clear();
	}

	public Set<String> getTempAnnotationsSetCompleteURI() {
		return tempAnnotationsBagComplete;
	}

	public String getURIField() {
		return matchRuleForField.getCompleteURIField();
	}
}
