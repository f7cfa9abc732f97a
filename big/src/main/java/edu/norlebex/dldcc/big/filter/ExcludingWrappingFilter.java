/*
 * Servlet filter that decides for each HTTP request whether to run an inner filter or skip it.
 * init loads the inner filter class named by the wrappedFilterName init parameter, creates an
 * instance and passes it the same config. doFilter asks FilterUtil whether the servlet path
 * matches an exclusion: if it does, the request goes straight on down the chain; if not, it goes
 * to the inner filter, which is then responsible for continuing the chain. destroy forwards to the
 * inner filter, so init has to succeed before either of the other calls.
 */
package edu.norlebex.dldcc.big.filter;

import java.io.IOException;

import javax.inject.Inject;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class ExcludingWrappingFilter implements Filter {

    /**
     * Created in init and null until then.
     */
    private Filter wrappedFilter;
    @Inject
    private FilterUtil util;

    @Override
    public void destroy() {
        wrappedFilter.destroy();
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        // if excluded, just continue the filter chain past this filter
        // otherwise let the wrapped filter process it
        boolean excluded = false;
        // A request that is not HTTP has no servlet path to match, so excluded stays false and it
        // always goes to the wrapped filter.
        if (request instanceof HttpServletRequest) {
            HttpServletRequest httpRequest = (HttpServletRequest) request;
            String url = httpRequest.getServletPath();
            excluded = util.excludeUrls(url);
            if (excluded) {
                chain.doFilter(request, response);
            }
        }
        if (!excluded) {
            wrappedFilter.doFilter(request, response, chain);
        }
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        String wrapped = filterConfig.getInitParameter("wrappedFilterName");
        try {
            // The cast to Class<Filter> is unchecked, so a class that is not a Filter gets through
            // here and fails with ClassCastException at the implicit cast when newInstance's
            // result is assigned. The second catch turns that into a ServletException.
            Class<Filter> filterClass = (Class<Filter>) Class.forName(wrapped);
            wrappedFilter = filterClass.newInstance();
        } catch (ClassNotFoundException e) {
            throw new ServletException("Wrapped filter class not found", e);
        } catch (ClassCastException e) {
            throw new ServletException("Specified class is not a filter", e);
        } catch (InstantiationException e) {
            throw new ServletException(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new ServletException(e.getMessage(), e);
        }
        // The inner filter gets this filter's own FilterConfig, so it sees the same init
        // parameters, wrappedFilterName included.
        wrappedFilter.init(filterConfig);

    }
}
