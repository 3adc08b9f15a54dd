/*
 * Sets up console logging, binds a visitor to the main thread, and writes plain and business logs.
 * It then calls a lambda OrderService through a Spring proxy advised by the logAdvice bean, so the
 * call itself is logged too.
 */
import com.qualevex.platform.bo.Visitor;
import com.qualevex.platform.util.ThreadVisitor;
import com.qualevex.service.log.AwebLog;
import com.qualevex.service.log.impl.AwebLogFactory;

import org.aopalliance.intercept.MethodInterceptor;
import org.apache.log4j.BasicConfigurator;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * a calling program's part: configure log4j, bind the visitor, log through AwebLog
 * and call a service through a proxy carrying logAdvice
 */
public class LogServiceExample {
    
    /**a service of the calling program*/
    public interface OrderService {
        String pay(String orderId, double amount);
    }
    
    public static void main(String[] args) {
        BasicConfigurator.configure();
        // Bound before any business log, since each business line carries the thread's uid and ip.
        ThreadVisitor.setCurrentThreadUser(new Visitor("u1001", "127.0.0.1"));
        
        AwebLog log = AwebLogFactory.getLogger(LogServiceExample.class);
        log.info("example started");
        log.logBusiInfo("main", "paid 2 orders");
        // Looks up the text under key order.paid and puts $5.00 in place of its {0}.
        log.logBusiInfo("main", "order.paid", "$5.00");
        
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("logService.xml")) {
            ProxyFactory factory = new ProxyFactory((OrderService) (orderId, amount) -> "paid " + orderId);
            factory.addAdvice(context.getBean("logAdvice", MethodInterceptor.class));
            OrderService orders = (OrderService) factory.getProxy(OrderService.class.getClassLoader());
            // The call passes through logAdvice before reaching the lambda, which returns paid
            // A-17.
            log.info(orders.pay("A-17", 5.0));
        }
    }
}
