// Shows the questions of a quiz one at a time, with Previous, Next and Submit; Submit marks each
// answer right or wrong and shows the score. Each question is
// {"question": "...", "answers": {"a": "...", "b": "..."}, "correctAnswer": "a"}.
function loadQuiz(questions) {
  var quiz = document.getElementById('sc-quiz');
  var results = document.getElementById('sc-quiz-results');
  var previous = document.getElementById('sc-quiz-previous');
  var next = document.getElementById('sc-quiz-next');
  var submit = document.getElementById('sc-quiz-submit');
  var slides = [];
  var current = 0;

  questions.forEach(function (q, i) {
    var slide = document.createElement('div');
    slide.className = 'sc-quiz-slide';
    var question = document.createElement('div');
    question.className = 'sc-quiz-question';
    question.textContent = (i + 1) + '. ' + q.question;
    slide.appendChild(question);
    var answers = document.createElement('div');
    answers.className = 'sc-quiz-answers';
    Object.keys(q.answers).forEach(function (key) {
      var label = document.createElement('label');
      var input = document.createElement('input');
      input.type = 'radio';
      input.name = 'sc-quiz-question' + i;
      input.value = key;
      label.appendChild(input);
      label.appendChild(document.createTextNode(' ' + key + ') ' + q.answers[key]));
      answers.appendChild(label);
    });
    slide.appendChild(answers);
    quiz.appendChild(slide);
    slides.push(slide);
  });

  function show(n) {
    if (slides.length === 0) return;
    slides[current].className = 'sc-quiz-slide';
    slides[n].className = 'sc-quiz-slide sc-quiz-active';
    current = n;
    previous.style.display = n === 0 ? 'none' : 'inline-block';
    next.style.display = n === slides.length - 1 ? 'none' : 'inline-block';
    submit.style.display = n === slides.length - 1 ? 'inline-block' : 'none';
  }

  function showResults() {
    var right = 0;
    questions.forEach(function (q, i) {
      var chosen = slides[i].querySelector('input:checked');
      var ok = chosen !== null && chosen.value === q.correctAnswer;
      if (ok) right++;
      slides[i].querySelector('.sc-quiz-answers').className = 'sc-quiz-answers ' + (ok ? 'sc-quiz-right' : 'sc-quiz-wrong');
    });
    results.textContent = right + ' out of ' + questions.length;
  }

  previous.addEventListener('click', function () { show(current - 1); });
  next.addEventListener('click', function () { show(current + 1); });
  submit.addEventListener('click', showResults);
  show(0);
}
