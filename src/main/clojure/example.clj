(ns example)

(defn -main
  "Greets each name on a line of its own."
  [& names]
  (doseq [name names]
    (println (str "Hello " name "!"))))
