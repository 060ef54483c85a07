/*
 * Maps an XML document whose root element is toplevel onto a list of CompleteSuggestion objects,
 * using the Simple XML annotations.
 */
package com.midania.articleviewer.models;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "toplevel")
public class TopLevel {

    /**
     * inline means the suggestion elements sit directly under toplevel with no element wrapping
     * the list.
     */
    @ElementList(inline = true)
    private List<CompleteSuggestion> CompleteSuggestion;

    public List<com.midania.articleviewer.models.CompleteSuggestion> getCompleteSuggestion() {
        return CompleteSuggestion;
    }

    public void setCompleteSuggestion(List<com.midania.articleviewer.models.CompleteSuggestion> CompleteSuggestion) {
        this.CompleteSuggestion = CompleteSuggestion;
    }

}
