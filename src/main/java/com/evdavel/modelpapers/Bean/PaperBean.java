/*
 * Holds one paper's board, subject, title and file URL in public fields that the constructor sets.
 */
package com.evdavel.modelpapers.Bean;

public class PaperBean {
    public String category, subject, title, uplodfileUrl;

    public PaperBean(String category, String subject, String title, String uplodfileUrl) {
        this.category = category;
        this.subject = subject;
        this.title = title;
        this.uplodfileUrl = uplodfileUrl;
    }
}
