/*
 * Interceptor bound by @Logged that writes an INFO record before and after each intercepted call,
 * naming the declaring class and method as the record's source.
 */
package edu.norlebex.dldcc.big.log;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

@Logged
@Interceptor
public class LoggingInterceptor implements Serializable {

    @Inject
    private Logger logger;

    @AroundInvoke
    public Object log(InvocationContext ic) throws Exception {
        String className = ic.getMethod().getDeclaringClass().getName();
        String methodName = ic.getMethod().getName();
        logger.logp(Level.INFO, className, methodName, "Entering " + className + "." + methodName);

        // If proceed throws, the exception propagates unchanged and no exit record is written for
        // that call.
        Object value = ic.proceed();

        logger.logp(Level.INFO, className, methodName, "Exiting " + className + "." + methodName);

        return value;
    }
}
