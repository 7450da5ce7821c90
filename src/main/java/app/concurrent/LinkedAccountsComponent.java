package app.concurrent;

import reactive.TaskScheduler;

public interface LinkedAccountsComponent {
   /**
    * Supplies the scheduler that the training use cases are built with.
    */
   TaskScheduler getScheduler();
}
