/*
 * Checks three beans as the caller's container wires them. ExcludingWrappingFilter loads the
 * filter class named in its wrappedFilterName init parameter and passes excluded paths straight
 * down the chain. The other two are the logging interceptor around AdministrationStory.run and the
 * named usStates list. The filter test reads what reached the wrapped filter from
 * RecordingFilter's static list, since the wrapping filter makes that instance itself.
 */
package edu.norlebex.dldcc.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import edu.norlebex.dldcc.big.filter.ExcludingWrappingFilter;
import edu.norlebex.dldcc.big.security.exception.GroupAlreadyExistsException;
import edu.norlebex.dldcc.big.util.values.UsStates;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.enterprise.inject.literal.NamedLiteral;
import javax.enterprise.util.TypeLiteral;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * J14, J15 and the named US states: the library's beans as the caller's container wires them.
 */
public class WiringTest extends ContainerTest {

    /**
     * The filter a deployment wraps; it records what reaches it.
     */
    public static class RecordingFilter implements Filter {
        /**
         * The test clears this list at its start, since a static list outlives each test.
         */
        static final List<String> calls = new ArrayList<>();

        @Override
        public void init(FilterConfig config) {
            calls.add("init");
        }

        @Override
        public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) {
            calls.add("doFilter");
        }

        @Override
        public void destroy() {
            calls.add("destroy");
        }
    }

    private static ExcludingWrappingFilter filter(String wrapped) throws ServletException {
        FilterConfig config = mock(FilterConfig.class);
        when(config.getInitParameter("wrappedFilterName")).thenReturn(wrapped);
        ExcludingWrappingFilter filter = bean(ExcludingWrappingFilter.class);
        filter.init(config);
        return filter;
    }

    private static HttpServletRequest request(String servletPath) {
        HttpServletRequest request = mock(HttpServletRequest.class);
        when(request.getServletPath()).thenReturn(servletPath);
        return request;
    }

    @Test
    public void filterSkipsTheWrappedFilterForExcludedPaths() throws Exception {
        RecordingFilter.calls.clear();
        ExcludingWrappingFilter filter = filter(RecordingFilter.class.getName());
        FilterChain excludedChain = mock(FilterChain.class);
        ServletRequest excluded = request("/public/logo.png");
        filter.doFilter(excluded, null, excludedChain);
        // An excluded path goes straight down the chain with the same request and response,
        // bypassing RecordingFilter.
        verify(excludedChain).doFilter(excluded, null);

        FilterChain chain = mock(FilterChain.class);
        filter.doFilter(request("/secure/page.xhtml"), null, chain);
        // A request that is not HTTP has no path to test.
        filter.doFilter(mock(ServletRequest.class), null, chain);
        // Neither the secure request nor the one without a path reached the chain. Both went to
        // RecordingFilter, which records the call and stops.
        verify(chain, never()).doFilter(any(), any());
        filter.destroy();
        // The excluded request left no doFilter entry here, and destroy was passed on as well.
        assertEquals(Arrays.asList("init", "doFilter", "doFilter", "destroy"), RecordingFilter.calls);

        // A class name that cannot be loaded makes init fail with a ServletException.
        assertThrows(ServletException.class, () -> filter("no.such.Filter"));
    }

    @Test
    public void loggedMethodsLogEntryAndExit() throws Exception {
        List<String> lines = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Only INFO records are kept, the level that the entry and exit lines arrive at.
                if (record.getLevel() == Level.INFO) {
                    lines.add(record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler listens on the logger named after the interceptor class.
        Logger logger = Logger.getLogger("edu.norlebex.dldcc.big.log.LoggingInterceptor");
        logger.addHandler(handler);
        try {
            AdministrationStory story = bean(AdministrationStory.class);
            PrintStream out = new PrintStream(new ByteArrayOutputStream());
            story.run("loggers", "logger", "logan", out);
            String method = AdministrationStory.class.getName() + ".run";
            assertEquals(Arrays.asList("Entering " + method, "Exiting " + method), lines);

            lines.clear();
            // Running with the same arguments again in the same container fails with
            // GroupAlreadyExistsException.
            assertThrows(GroupAlreadyExistsException.class, () -> story.run("loggers", "logger", "logan", out));
            // A method that throws logs its entry line but no exit line.
            assertEquals(Arrays.asList("Entering " + method), lines);
        } finally {
            // Removed so that this JVM-wide logger stops feeding the handler after the test.
            logger.removeHandler(handler);
        }
    }

    @Test
    public void usStatesListsEveryStateInOrder() {
        // The named list holds every state in declaration order.
        assertEquals(Arrays.asList(UsStates.values()), container.select(new TypeLiteral<List<UsStates>>() {
        }, NamedLiteral.of("usStates")).get());
    }
}
