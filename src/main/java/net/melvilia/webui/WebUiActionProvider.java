package net.melvilia.webui;

import java.util.List;

/** A module with one-shot actions offered as buttons in the HTML UI. */
public interface WebUiActionProvider {
    List<WebUiModuleAction> webUiActions();

    /** Runs a declared action; false when it could not run. */
    boolean runWebUiAction(String id);
}
