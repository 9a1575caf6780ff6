package com.pelrovex.soulbook.pages.model;

import com.dorvavio.services.models.CreateSite;

/**
 * What the page creation form collects: the page's name, its category and when it was made, as
 * the create request sends them.
 */
public class CreatePage extends CreateSite {
}
