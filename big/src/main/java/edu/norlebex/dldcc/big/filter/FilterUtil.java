/*
 * Tells whether a servlet path matches any of the injected exclusion patterns, each tested with
 * String.matches as a regular expression against the whole path.
 */
package edu.norlebex.dldcc.big.filter;

import edu.norlebex.dldcc.big.annotations.qualifier.Exclusion;

import java.util.List;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

@ApplicationScoped
public class FilterUtil {

    @Inject
    @Exclusion
    private List<String> excludedUrls;

    /**
     * Stops at the first match. An empty list returns false.
     */
    public boolean excludeUrls(String url) {
        boolean result = false;
        for (String exclusion : excludedUrls) {
            result = url.matches(exclusion);
            if (result) {
                break;
            }
        }
        return result;
    }
}
